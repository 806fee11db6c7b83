package com.galvizo.ipaydmr.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The refund OTP screen. HistoryAdapter opens it with the transaction's DMT id
 * ("beneficiary_id"), its transaction id ("otpReference") and its unique id (acno).
 */
public class IPayOTPActivity extends AppCompatActivity {
}
