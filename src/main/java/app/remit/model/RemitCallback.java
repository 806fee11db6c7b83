/*
 * Groups hooks for remittance outcomes, all with empty bodies, so a call has no effect unless made
 * on a subclass that overrides it. The transaction listener has a pending hook that the
 * beneficiary listener lacks.
 */
package app.remit.model;

public class RemitCallback {
    public void onTransactionResult(TransactionListener listener){

    }

    public void onBeneficiaryResult(BeneficiaryListener listener){

    }

    public void onMessage(String message){

    }

    public void onFailure(String error){

    }


    public static class BeneficiaryListener {

        public void onSuccess(String success){

        }
        public void onError(String error){

        }
    }

    public static class TransactionListener {
        public void onSuccess(String message){

        }

        public void onPending(String pending){

        }
        public void onError(String error){

        }
    }



}
