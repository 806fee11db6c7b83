package app.constants;

import android.content.Context;
import app.listener.ActionListener;
import app.common.SecondaryProviderConfig;
import app.reports.data.InvoiceStore;
import app.services.config.TertiaryConfig;

/**
 * Global constants and configuration values for the entire application.
 * Contains API endpoints, action names, messages, and other static values.
 */
public class AppConstants {

    // =========================================================================
    // CONFIGURATION STATE
    // =========================================================================

    /** Application context for accessing resources and services */
    public static Context appContext;

    /**
     * Static boolean with no initializer, so it starts false in every new process until something
     * sets it.
     */
    public static boolean initialized;

    /** Application version */
    public static String appVersion = "1.9";

    /** Preference key for version */
    public static String versionKey = "version";

    // =========================================================================
    // PLAY STORE / SHARING
    // =========================================================================

    public static String playStoreUrlPrefix = "http://play.google.com/store/apps/details?id=";
    public static String marketUrlPrefix = "market://details?id=";

    // =========================================================================
    // GENERAL CONSTANTS
    // =========================================================================

    public static String logoutKey = "logout";
    /**
     * The two-character text "00", not a number. A string comparison with zeroText ("0") does not
     * match it.
     */
    public static String doubleZero = "00";
    public static String waitMessage = "please wait...";
    /**
     * The trailing space lets a version follow directly: "Version " + appVersion gives "Version
     * 1.9".
     */
    public static String versionPrefix = "Version ";
    /**
     * No space after the letter: "v" + appVersion gives "v1.9".
     */
    public static String vPrefix = "v";
    /**
     * Includes the leading dot, so it is appended straight onto a base name: "img" + ".png" gives
     * "img.png".
     */
    public static String pngExtension = ".png";
    /**
     * Includes the leading dot, the same as pngExtension.
     */
    public static String jpgExtension = ".jpg";
    /**
     * SimpleDateFormat pattern letters: "MM" is month, whereas lowercase "mm" would be minutes.
     * Day comes before month here, for display.
     */
    public static String displayDateFormat = "dd-MM-yyyy";
    /**
     * Year-first pattern built from the same letters as displayDateFormat. A string formatted with
     * one pattern does not parse correctly with the other, so the two are not interchangeable.
     */
    public static String apiDateFormat = "yyyy-MM-dd";
    /**
     * The same tag that separates the lines of maintenanceMessage. Text joined with it is HTML
     * markup, not plain text with line breaks.
     */
    public static String lineBreakTag = "<br/>";

    // =========================================================================
    // WEBSITE CONFIGURATION
    // =========================================================================

    public static String websiteUrl = "https://www.portal.example";

    /**
     * 3000 milliseconds is three seconds.
     */
    public static int timeoutMillis = 3000;

    // =========================================================================
    // COLOR CODES
    // =========================================================================

    public static String whiteColor = "#FFFFFF";
    /**
     * Eight hex digits are the #AARRGGBB form accepted by Android's Color.parseColor. The leading
     * "ff" means fully opaque.
     */
    public static String greenColor = "#ff43ba02";
    /**
     * Same #AARRGGBB layout as greenColor, fully opaque.
     */
    public static String blueColor = "#ff33b5e5";

    /**
     * Starts false, because no initializer is given.
     */
    public static boolean featureFlag;

    // =========================================================================
    // DEFAULT VALUES
    // =========================================================================

    public static String defaultPageSize = "50";
    /**
     * This is the String "0", not a number. It compares unequal to doubleZero's "00" and is a
     * different type from the int defaultOffset below.
     */
    public static String zeroText = "0";
    /**
     * An int starting offset of 0. It is distinct from the text constants zeroText and doubleZero.
     */
    public static int defaultOffset = 0;
    /**
     * Defaults to true, the opposite of useLegacyMode below.
     */
    public static boolean enableCache = true;
    public static boolean useLegacyMode = false;
    /**
     * An int page limit of 20. It is kept separately from defaultPageSize, which is the String
     * "50", and nothing ties the two values together.
     */
    public static int defaultPageLimit = 20;
    /**
     * A mutable static int, so every reader sees the last value written by any code.
     */
    public static int zeroCounter = 0;

    // =========================================================================
    // API BASE URL
    // =========================================================================

    public static String apiBaseUrl = "https://www.portal.example/ws/mobile/v5";
    /**
     * Not built from apiBaseUrl. It sits directly under /ws rather than /ws/mobile/v5, so changing
     * apiBaseUrl does not move it.
     */
    public static String viewBillUrl = "https://www.portal.example/ws/viewbill";

    // =========================================================================
    // GATEWAY ERROR MESSAGES
    // =========================================================================

    public static String maintenanceMessage = "We’ll be back soon!<br/>" +
            "Sorry for the inconvenience as we’re performing some maintenance at the moment. " +
            "We’ll be back online shortly!<br/>" +
            "— Dev Team<br/>";
    public static String gatewayTimeoutMessage = "The server was acting as a gateway or proxy and did not receive a timely response from the upstream server.";
    public static String internalServerErrorMessage = "Internal Server Error";
    public static String uploadDirErrorMessage = "Oops! Failed create  Android File Upload directory";

    // =========================================================================
    // ACCENT COLORS
    // =========================================================================

    public static String accentColorOne;
    /**
     * Six-digit #RRGGBB form. Color.parseColor reads it as fully opaque, the same as prefixing
     * "ff".
     */
    public static String purpleColor = "#9C27B0";
    /**
     * Has no initializer, so it stays null until something assigns it. Code that turns it into a
     * colour has to handle null first.
     */
    public static String accentColorTwo;
    /**
     * Six-digit #RRGGBB, read as fully opaque.
     */
    public static String amberColor = "#f4b400";
    /**
     * Eight-digit #AARRGGBB with alpha "ff", fully opaque.
     */
    public static String redColor = "#ffff4444";
    /**
     * Eight-digit #AARRGGBB with alpha "ff", fully opaque.
     */
    public static String greyColor = "#FFA9A7A8";
    /**
     * Six-digit #RRGGBB, read as fully opaque.
     */
    public static String tealColor = "#22BB00";

    public static String resourceNotFoundMessage = "The requested resource could not be found but may be available in the future.";
    public static String genericErrorMessage = "A generic error message, given when an unexpected condition was encountered and no more specific message is suitable";
    /**
     * These three listeners start null and stay null until assigned. Each holds a single static
     * reference, so a new assignment replaces the old listener for every reader, and callers must
     * check for null before invoking.
     */
    public static ActionListener confirmAction;
    public static ActionListener successAction;
    public static ActionListener errorAction;
    /**
     * Receives every parsed remit reply from RemitResponseHandler when it is set.
     */
    public static ActionListener mainConfig;
    /**
     * Null until assigned, because it has no initializer.
     */
    public static SecondaryProviderConfig secondaryProviderConfig;

    /**
     * Null until assigned, because it has no initializer.
     */
    public static TertiaryConfig tertiaryConfig;

    public static String loginUrl = apiBaseUrl + "/login";
    public static String loginOtpUrl = apiBaseUrl + "/loginOTP";
    public static String forgotUrl = apiBaseUrl + "/forgot";
    public static String registerUrl = apiBaseUrl + "/register";
    public static String operatorsUrl = apiBaseUrl + "/operators";
    public static String transactionsUrl = apiBaseUrl + "/transactions";
    public static String transactionsDmrUrl = apiBaseUrl + "/transactionsdmr";
    public static String rechargeUrl = apiBaseUrl + "/recharge";
    public static String tranSearchUrl = apiBaseUrl + "/tranSearch";
    public static String complaintUrl = apiBaseUrl + "/complaint";
    public static String changeUrl = apiBaseUrl + "/change";
    public static String commissionUrl = apiBaseUrl + "/commission";
    public static String banksUrl = apiBaseUrl + "/banks";
    public static String settingsUrl = apiBaseUrl + "/getsettings";
    public static String feedbackUrl = apiBaseUrl + "/feedback";
    public static String lastTenTxnsUrl = apiBaseUrl + "/getlasttentxns";
    public static String createUserUrl = apiBaseUrl + "/createuser";
    public static String packagesUrl = apiBaseUrl + "/packages";
    public static String paymentModesUrl = apiBaseUrl + "/paymentmodes";
    public static String addBalanceUrl = apiBaseUrl + "/addbalance";
    public static String reverseBalanceUrl = apiBaseUrl + "/reversebalance";
    public static String usersUrl = apiBaseUrl + "/users";
    public static String searchUserUrl = apiBaseUrl + "/searchuser";
    public static String paymentRequestUrl = apiBaseUrl + "/paymentrequest";
    public static String myPaymentRequestsUrl = apiBaseUrl + "/mypaymentrequests";
    public static String paymentRequestDeleteUrl = apiBaseUrl + "/paymentrequestdelete";
    public static String paymentRequestsUrl = apiBaseUrl + "/paymentrequests";
    public static String updatePaymentRequestStatusUrl = apiBaseUrl + "/updatepaymentrequeststatus";
    private static String myStatementUrl = apiBaseUrl + "/mystatement";
    public static String myStatementNewUrl = apiBaseUrl + "/mystatementnew";
    public static String updateProfileUrl = apiBaseUrl + "/updateprofile";
    public static String downlineUsersUrl = apiBaseUrl + "/getdownlineusers";
    public static String downlineTransactionsUrl = apiBaseUrl + "/getdownlinetransactions";
    public static String myStatementNewDmrUrl = apiBaseUrl + "/mystatementnewdmr";
    public static String notificationsUrl = apiBaseUrl + "/notifications";
    public static String clearNotificationsUrl = apiBaseUrl + "/clearnotifications";
    public static String todaysReportUrl = apiBaseUrl + "/todaysreport";
    public static String todaysReportDmrUrl = apiBaseUrl + "/todaysreportdmr";
    public static String jioPhoneRequestOtpUrl = apiBaseUrl + "/jiophonerequestotp";
    public static String jioPhoneValidateOtpUrl = apiBaseUrl + "/jiophonevalidateotp";
    public static String sliderImagesUrl = apiBaseUrl + "/getsliderimages";
    public static String updateKycUrl = apiBaseUrl + "/updatekyc";
    public static String nameByUsernameUrl = apiBaseUrl + "/getnamebyusername";
    public static String addBalanceQrCodeUrl = apiBaseUrl + "/addbalanceqrcode";
    public static String logoutUrl = apiBaseUrl + "/logout";
    public static String fundTransferStatementUrl = apiBaseUrl + "/fundtransferstatement";
    public static String fundTransferStatementDmrUrl = apiBaseUrl + "/fundtransferstatementdmr";
    public static String fundReceivedStatementUrl = apiBaseUrl + "/fundreceivedstatement";
    public static String fundReceivedStatementDmrUrl = apiBaseUrl + "/fundreceivedstatementdmr";
    public static String dthBaseUrl = "https://www.portal.example/ws/dthcon";
    public static String dthPlansUrl = dthBaseUrl + "/getplans";
    public static String dmrBaseUrl = "https://www.portal.example/ws/dmrSPaisa";
    private static String dmrBalanceUrl = dmrBaseUrl + "/getBalance";
    public static String dmrValidateCustomerUrl = dmrBaseUrl + "/validateCustomer";
    public static String dmrRegisterCustomerUrl = dmrBaseUrl + "/registerCustomer";
    public static String dmrAddBeneficiaryUrl = dmrBaseUrl + "/addBeneficiary";
    public static String dmrAddBeneficiaryOtcUrl = dmrBaseUrl + "/addBeneficiaryOTC";
    public static String dmrAddBeneficiaryOtcResendUrl = dmrBaseUrl + "/addBeneficiaryOTCResend";
    public static String dmrGetBeneficiariesUrl = dmrBaseUrl + "/getBeneficiaries";
    public static String dmrRemitUrl = dmrBaseUrl + "/remit";
    public static String dmrDeleteBeneficiaryUrl = dmrBaseUrl + "/deleteBeneficiary";
    public static String dmrReInitializeUrl = dmrBaseUrl + "/reInitialize";
    public static String dmrGetBanksUrl = dmrBaseUrl + "/getbanks";
    public static String dmrTransactionHistoryUrl = dmrBaseUrl + "/getTransactionHistory";
    public static String dmrValidateBeneficiaryUrl = dmrBaseUrl + "/validateBeneficiary";
    public static String webServiceUrl = websiteUrl + "/ws";
    private static String payUSuccessUrl = websiteUrl + "/callbackPayUSuccess.ashx";
    private static String payUFailUrl = websiteUrl + "/callbackPayUFail.ashx";
    private static String payUDataUrl = webServiceUrl + "/getPayUData";
    /**
     * Field names from here on are sent to or read from the server and must match its names
     * character for character. Several of them hold the same value under different field names.
     * Each is a separate copy, so editing one leaves the others as they are.
     */
    public static String titleKey = "title";
    public static String messageKey = "message";
    public static String beneCodeKey = "bencode";
    public static String accountNameKey = "acname";
    public static String accountNumberKey = "acno";
    public static String ifscKey = "ifsc";
    public static String agentKey = "agent";
    public static String amountKey = "amt";
    public static String jsonKey = "json";
    public static String uidKey = "uid";
    public static String pwdKey = "pwd";
    public static String ipKey = "ip";
    public static String locationKey = "location";
    public static String regIdKey = "regid";
    public static String otpKey = "otp";
    public static String mobileKey = "mobile";
    public static String emailKey = "email";
    public static String nameKey = "name";
    public static String firstNameKey = "fname";
    public static String lastNameKey = "lname";
    public static String dobKey = "dob";
    public static String aadhaarNumberKey = "aadhaarnumber";
    public static String panCardKey = "pancard";
    public static String gstinKey = "gstin";
    public static String aadhaarCopyKey = "aadhaarcopy";
    public static String panCopyKey = "pancopy";
    /**
     * Same "aadhaarnumber" value as aadhaarNumberKey. The two are independent fields, so a change
     * to one does not carry over.
     */
    public static String aadhaarNumberFieldKey = "aadhaarnumber";
    public static String aadhaarCopyFrontKey = "aadhaarcopyfront";
    public static String aadhaarCopyBackKey = "aadhaarcopyback";
    public static String profileImageKey = "profileimage";
    public static String shopImageKey = "shopimage";
    /**
     * Same "pancard" value as panCardKey, held in an independent field.
     */
    public static String panCardFieldKey = "pancard";
    public static String apiTokenKey = "apiToken";
    public static String offsetKey = "offset";
    public static String rowsKey = "rows";
    /**
     * Start of a date range, paired with toDateKey on the next line as its end.
     */
    public static String fromDateKey = "dt1";
    public static String toDateKey = "dt2";
    public static String mobileNumberKey = "mn";
    public static String formatKey = "format";
    public static String operatorKey = "op";
    /**
     * Same "amt" value as amountKey, held in an independent field.
     */
    public static String rechargeAmountKey = "amt";
    public static String custMobileKey = "custmn";
    /**
     * field1 through field10 are numbered generic parameters. The number is part of the name, so
     * the fields cannot be renumbered independently.
     */
    public static String field1Key = "field1";
    public static String field2Key = "field2";
    public static String field3Key = "field3";
    public static String field4Key = "field4";
    public static String field5Key = "field5";
    public static String field6Key = "field6";
    public static String field7Key = "field7";
    public static String field8Key = "field8";
    public static String field9Key = "field9";
    public static String field10Key = "field10";
    public static String requestIdKey = "reqid";
    public static String reasonKey = "reason";
    public static String oldPasswordKey = "oldpassword";
    public static String newPasswordKey = "newpassword";
    public static String transactionSearchTitle = "Transaction Search";
    public static String reportsTitle = "Reports";
    public static String rechargeTransactionsTitle = "Recharge Transactions";
    public static String dmrTransactionsTitle = "DMR Transactions";
    public static String downlineTransactionsTitle = "DownLine Transactions History";
    public static String bankDetailsTitle = "Bank Details";
    public static String accountFillsTitle = "Account Fills";
    public static String dmrAccountFillsTitle = "DMR Account Fills";
    public static String changePasswordTitle = "Change Password";
    public static String notificationsTitle = "Notifications";
    public static String contactUsTitle = "Contact Us";
    public static String aboutUsTitle = "About Us";
    public static String shareFeedbackTitle = "Share Your Feedback";
    public static String logoutTitle = "Logout";
    public static String tollfreeNumbersTitle = "Tollfree Numbers";
    public static String fundTransferStatementTitle = "Fund Transfer Statement";
    public static String dmrFundTransferStatementTitle = "DMR Fund Transfer Statement";
    public static String fundReceivedStatementTitle = "Fund Received Statement";
    public static String dmrFundReceivedStatementTitle = "DMR Fund Received Statement";
    public static String dmrPrefix = "DMR ";
    /**
     * The four-letter text "null", not a null reference. It only matches text that literally reads
     * null.
     */
    public static String nullString = "null";
    /**
     * The trailing space lets an amount be appended: "₹ " + "100" gives "₹ 100".
     */
    public static String rupeePrefix = "₹ ";
    public static String mainPrefix = "Main ";
    /**
     * The leading space lets the suffix follow an amount: "100" + " CR" gives "100 CR".
     */
    public static String crSuffix = " CR";
    /**
     * Same layout as crSuffix: "100" + " DR" gives "100 DR".
     */
    public static String drSuffix = " DR";
    /**
     * Ends in "₹ " so the balance is appended directly. The leading escaped character only shows
     * correctly with a font that has a glyph for it.
     */
    public static String cardBalanceLabel = "\uf0d6 Card Balance ₹ ";
    /**
     * Same layout as cardBalanceLabel: an escaped leading character, and a trailing "₹ " for the
     * amount that follows.
     */
    public static String transferLimitLabel = "\uf283 Transfer Limit Available ₹ ";
    /**
     * Identical text to beneficiaryWarningMessage, and editing one does not update the other. The
     * ₹ 5 and ₹ 1 figures are fixed text and do not follow any amount computed at runtime.
     */
    public static String warningMessage = "This will deduct ₹ 5 from your wallet and ₹ 1 will be credited to beneficiary's account. Are you sure to validate this beneficiary account?";
    public static String sessionKey = "session";
    public static String numberKey = "number";
    public static String firstNameParam = "firstname";
    public static String lastNameParam = "lastname";
    public static String addressKey = "address";
    public static String benAccountNumberKey = "benAccountNumber";
    public static String benNickKey = "benNick";
    public static String benIfscKey = "benIFSC";
    public static String benNameKey = "benName";
    public static String benMobileKey = "benMobile";
    public static String otcKey = "otc";
    public static String otcRefCodeKey = "otcrefcode";
    public static String beneCodeParamKey = "benecode";
    public static String beneIfscKey = "beneifsc";
    public static String amountParamKey = "amount";
    public static String transRefIdKey = "transRefId";
    public static String impsTypeKey = "impstype";
    public static String outletNameKey = "outletname";
    public static String talukKey = "taluk";
    public static String districtKey = "district";
    /**
     * Upper-case values, unlike the lowercase parameter names such as otcKey. String.equals is
     * case-sensitive, so "otc" would not match OTC.
     */
    public static String otcValue = "OTC";
    public static String custValue = "CUST";
    public static String ifscValue = "IFSC";
    public static String roleKey = "role";
    public static String packageIdKey = "packageid";
    public static String usernameKey = "username";
    public static String addressValue = "Address";
    public static String userValue = "user";
    /**
     * Mixed-case role names. String.equals against these is case-sensitive, so "vendor" does not
     * equal vendorRole.
     */
    public static String vendorRole = "Vendor";
    public static String memberRole = "Member";
    public static String dealerRole = "Dealer";
    public static String mDealerRole = "MDealer";
    /**
     * Both flags default to true, unlike featureFlag, which starts false.
     */
    public static boolean showServicesFlag = true;
    public static boolean showReportsFlag = true;
    public static String paymentModeIdKey = "paymentmodeid";
    public static String paymentInfoKey = "paymentinfo";
    public static String bankIdKey = "bankid";
    public static String inputKey = "input";
    public static String typeKey = "type";
    public static String prIdKey = "prid";
    public static String statusKey = "status";
    public static String idKey = "id";
    public static String prepaidLabel = "Prepaid";
    public static String postpaidLabel = "Postpaid";
    public static String dataCardLabel = "Data Card";
    public static String dthLabel = "DTH";
    public static String dthConnectionLabel = "DTH Connection";
    public static String dthConnectionUpper = "DTH CONNECTION";
    public static String electricityLabel = "Electricity";
    public static String gasLabel = "Gas";
    public static String utilitiesLabel = "Utilities";
    public static String insuranceLabel = "Insurance";
    public static String insurancePaymentApiLabel = "Insurance Payment API";
    public static String landlineLabel = "Landline";
    public static String waterBillLabel = "Water Bill";
    public static String broadbandLabel = "Broadband";
    public static String rOfferLabel = "R-Offer";
    public static String cashBackLabel = "CashBack";
    public static String fastagLabel = "FASTag";
    public static String loanLabel = "Loan";
    /**
     * The "\n" splits the label over two lines. Removing it puts the whole label on one line.
     */
    public static String mobileRechargeLabel = "Mobile\nRecharge";
    public static String dthRechargeLabel = "DTH\nRecharge";
    public static String dataCardRechargeLabel = "Data Card\nRecharge";
    public static String postpaidBillPayLabel = "Postpaid\nBill Pay";
    public static String landlineBillPayLabel = "Landline\nBill Pay";
    public static String broadbandBillPayLabel = "Broadband\nBill Pay";
    public static String utilitiesPaymentsLabel = "Utilities\nPayments";
    public static String electricityBillPayLabel = "Electricity\nBill Pay";
    public static String gasBillPayLabel = "Gas\nBill Pay";
    public static String waterBillPayLabel = "Water\nBill Pay";
    /**
     * No "\n", unlike the surrounding tile labels, so this label stays on a single line.
     */
    public static String panServiceAgentLabel = "PAN Service Agent (PSA)";
    public static String premiumPaymentsLabel = "Premium\nPayments";
    public static String jioPhoneBookingLabel = "Jio Phone\nBooking";
    public static String newDthConnectionLabel = "New DTH\nConnection";
    public static String jioPhoneLabel = "JioPhone";
    public static String distributorPanelLabel = "Distributor Panel";
    public static String masterDistributorPanelLabel = "Master Distributor Panel";
    public static String superDistributorPanelLabel = "Super Distributor Panel";
    public static String addUsersLabel = "Add Users";
    public static String creditDebitLabel = "Credit & Debit";
    public static String creditLabel = "Credit";
    public static String masterDistributorListLabel = "Master\nDistributor list";
    public static String distributorListLabel = "Distributor list";
    public static String retailerListLabel = "Retailer list";
    public static String rechargeTransactionsLabel = "Recharge\nTransactions";
    public static String dmrTransactionsLabel = "DMR\nTransactions";
    public static String downlineTransactionsLabel = "DownLine\nTransactions";
    public static String commissionLabel = "Commission";
    public static String bankDetailsLabel = "Bank Details";
    public static String paymentRequestLabel = "Payment Request";
    public static String accountFillsLabel = "Account\nfills";
    public static String dmrAccountFillsLabel = "DMR Account\nfills";
    public static String userPaymentRequestLabel = "User Payment\nRequest";
    /**
     * The explicit null is the same value a static reference gets without an initializer. Readers
     * must still check for null before use.
     */
    public static ActionListener primaryOtherConfig = null;

    public static ActionListener secondaryOtherConfig = null;
    public static TertiaryConfig tertiaryOtherConfig = null;

    /**
     * Beneficiary warning message
     */
    public static String beneficiaryWarningMessage = "This will deduct ₹ 5 from your wallet and ₹ 1 will be credited to beneficiary's account. Are you sure to validate this beneficiary account?";
    /**
     * Beneficiary code key identifier.
     */
    public static String bencodeParam = "bencode";
    /**
     * Acknowledgement number key for transfer tracking.
     */
    public static String orgAckNoKey = "orgackno";
    /**
     * Account name parameter identifier.
     */
    public static String accountNameParam = "acname";
    /**
     * Bank name identifier.
     */
    public static String bankKey = "bank";
    /**
     * IFSC code parameter identifier.
     */
    public static String ifscParam = "ifsc";
    /**
     * Account number identifier.
     */
    public static String accountNoKey = "acno";
    /**
     * Type parameter for operation categorization.
     */
    public static String typeParam = "type";
    /**
     * Transfer amount key identifier.
     */
    public static String transferAmountKey = "amount";
    /**
     * Transaction tracking ID parameter.
     */
    public static String tranIdKey = "tranid";
    /**
     * Holds the int 0, not a text parameter name like amountKey or amountParamKey.
     */
    public static int amountKey1 = 0;

    /**
     * Base URL for RBL DMR and v5 recharge endpoints.
     */
    public static String webBaseUrl = "https://www.portal.example/";

    /**
     * Path segment for API version 5 (used by RBL recharge).
     */
    public static String mobileV5Path = "ws/mobile/v5/";
    /**
     * Path segment for RBL DMR endpoints.
     */
    public static String rblDmrPath = "ws/rbldmr/";
    /**
     * RBL DMR login URL
     */
    public static final String rblLoginUrl = webBaseUrl + rblDmrPath + "Login";
    /**
     * RBL DMR keep alive URL
     */
    public static final String rblKeepAliveUrl = webBaseUrl + rblDmrPath + "KeepAlive";
    /**
     * RBL DMR query registration URL
     */
    public static final String rblQueryRegistrationUrl = webBaseUrl + rblDmrPath + "QueryRegistration";
    /**
     * RBL DMR sender registration URL
     */
    public static final String rblSenderRegistrationUrl = webBaseUrl + rblDmrPath + "SenderRegistration";
    /**
     * RBL DMR query beneficiary list URL
     */
    public static final String rblQueryBeneficiaryListUrl = webBaseUrl + rblDmrPath + "QueryBeneficiaryList";
    /**
     * RBL DMR beneficiary registration URL
     */
    public static final String rblBeneficiaryRegistrationUrl = webBaseUrl + rblDmrPath + "BeneficiaryRegistration";
    /**
     * RBL DMR resend beneficiary OTP URL
     */
    public static final String rblResendBeneficiaryOtpUrl = webBaseUrl + rblDmrPath + "ReSendBeneficiaryRegistrationOTP";
    /**
     * RBL DMR validate beneficiary registration URL
     */
    public static final String rblValidateBeneficiaryRegistrationUrl = webBaseUrl + rblDmrPath + "ValidateBeneficiaryRegistration";
    /**
     * RBL DMR deactivate beneficiary URL
     */
    public static final String rblDeactivateBeneficiaryUrl = webBaseUrl + rblDmrPath + "DeactivateBeneficiary";
    /**
     * RBL DMR validate deactivate beneficiary URL
     */
    public static final String rblValidateDeactivateBeneficiaryUrl = webBaseUrl + rblDmrPath + "ValidateDeactivateBeneficiary";
    /**
     * RBL DMR get transaction history URL
     */
    public static final String rblGetHistoryUrl = webBaseUrl + rblDmrPath + "gethistory";
    /**
     * RBL DMR validate refund account lookup URL
     */
    public static final String rblValidateRefundAcVerifyUrl = webBaseUrl + rblDmrPath + "ValidateRefundTransactionAcVerify";
    /**
     * RBL DMR refund transaction URL
     */
    public static final String rblRefundTransactionUrl = webBaseUrl + rblDmrPath + "RefundTransaction";
    /**
     * RBL DMR validate refund URL
     */
    public static final String rblValidateRefundTransactionUrl = webBaseUrl + rblDmrPath + "ValidateRefundTransaction";
    /**
     * RBL DMR recharge URL
     */
    public static final String rblRechargeBlUrl = webBaseUrl + mobileV5Path + "Rechargerbl";
    /**
     * RBL recharge URL.
     */
    public static final String rblRechargeUrl = webBaseUrl + mobileV5Path + "Recharge";
    /**
     * Bank name label for transaction details display.
     */
    public static String bankNameLabel = "Bank Name : ";
    /**
     * Bank account number label for transaction details display.
     */
    public static String bankAccountNumberLabel = "Bank Account Number : ";
    /**
     * Bank IFSC code label for transaction details display.
     */
    public static String bankIfscLabel = "Bank IFSC Code : ";
    /**
     * Transfer type label for transaction details display.
     */
    public static String transferTypeLabel = "Transfer Type : ";
    /**
     * Status label for transaction details display.
     */
    public static String statusLabel = "Status : ";
    /**
     * Amount label for transaction details display.
     */
    public static String amountLabel = "Amount : ";
    /**
     * Transaction ID label for transaction details display.
     */
    public static String transIdLabel = "Trans ID : ";
    /**
     * Timestamp label for transaction details display.
     */
    public static String timestampLabel = "Timestamp : ";
    /**
     * Both transfer listeners start null. Each is one shared static slot, so whatever is assigned
     * last replaces the previous listener everywhere.
     */
    public static ActionListener primaryTransferListener = null;
    public static ActionListener secondaryTransferListener = null;

    // =========================================================================
    // IPAY CONSTANTS
    // =========================================================================

    /**
     * Provider name for IPAY DMR integration.
     */
    public static String ipayProviderName = "IPAY";
    /**
     * Base URL for IPAY DMR API integration.
     */
    public static String ipayBaseUrl = "https://www.portal.example/";
    /**
     * Path segment for API version 5 (used by IPAY and DMR6 recharge).
     */
    public static String mobilePathV5 = "ws/mobile/v5/";
    /**
     * Path segment for IPAY DMR endpoints.
     */
    public static String ipayDmrPath = "ws/ipaydmrv2/";
    /**
     * IPAY remitter/customer details endpoint.
     */
    public static final String ipayRemitterDetailsUrl = ipayBaseUrl + ipayDmrPath + "remitter_details";
    /**
     * IPAY remitter/customer registration endpoint.
     */
    public static final String ipayRemitterUrl = ipayBaseUrl + ipayDmrPath + "remitter";
    /**
     * IPAY remitter/customer validation endpoint.
     */
    public static final String ipayRemitterValidateUrl = ipayBaseUrl + ipayDmrPath + "remitter_validate";
    /**
     * IPAY IFSC code lookup endpoint.
     */
    public static final String ipayGetIfscUrl = ipayBaseUrl + ipayDmrPath + "getifsc";
    /**
     * IPAY bank details endpoint.
     */
    public static final String ipayBankDetailsUrl = ipayBaseUrl + ipayDmrPath + "bank_details";
    /**
     * IPAY transaction history endpoint.
     */
    public static final String ipayHistoryUrl = ipayBaseUrl + ipayDmrPath + "gethistoryipaydmr";
    /**
     * IPAY beneficiary registration endpoint.
     */
    public static final String ipayBeneficiaryRegisterUrl = ipayBaseUrl + ipayDmrPath + "beneficiary_register";
    /**
     * IPAY beneficiary OTP resend endpoint.
     */
    public static final String ipayBeneficiaryResendOtpUrl = ipayBaseUrl + ipayDmrPath + "beneficiary_resend_otp";
    /**
     * IPAY beneficiary registration validation endpoint.
     */
    public static final String ipayBeneficiaryRegisterValidateUrl = ipayBaseUrl + ipayDmrPath + "beneficiary_register_validate";
    /**
     * IPAY recharge URL (v5 API).
     */
    public static final String ipayRechargeBlUrl = ipayBaseUrl + mobilePathV5 + "Recharge";
    /**
     * IPAY beneficiary removal endpoint.
     */
    public static final String ipayBeneficiaryRemoveUrl = ipayBaseUrl + ipayDmrPath + "beneficiary_remove";
    /**
     * IPAY beneficiary removal validation endpoint.
     */
    public static final String ipayBeneficiaryRemoveValidateUrl = ipayBaseUrl + ipayDmrPath + "beneficiary_remove_validate";
    /**
     * IPAY refund OTP send endpoint.
     */
    public static final String ipaySendRefundOtpUrl = ipayBaseUrl + ipayDmrPath + "sendrefundotp";
    /**
     * IPAY refund OTP verify endpoint.
     */
    public static final String ipayVerifyRefundOtpUrl = ipayBaseUrl + ipayDmrPath + "verifyrefundotp";
    /**
     * IPAY remitter transfer limit endpoint.
     */
    public static final String ipayRemitterLimitUrl = ipayBaseUrl + ipayDmrPath + "getremitterrransferlimit";
    /**
     * IPAY recharge URL (v5 API).
     */
    public static final String ipayRechargeUrl = ipayBaseUrl + mobilePathV5 + "rechargeipay";
    /**
     * IPAY KYC remitter endpoint.
     */
    public static String ipayKycRemitterUrl = ipayBaseUrl + ipayDmrPath + "kyc_remitter";
    /**
     * IPAY KYC remitter validation endpoint.
     */
    public static String ipayKycRemitterValidateUrl = ipayBaseUrl + ipayDmrPath + "kyc_remitter_validate";
    /**
     * Message prompting user to upload KYC documents.
     */
    public static String kycUploadMessage = "Upload KYC to increase limit";
    /**
     * Message indicating user's KYC is under review.
     */
    public static String kycPendingMessage = "Your KYC details Pending For Approval.....";
    /**
     * IPAY bank list endpoint.
     */
    private static String ipayGetBanksUrl = ipayBaseUrl + ipayDmrPath + "getbanks";
    /**
     * Account name field identifier in IPAY responses.
     */
    public static String accountNameField = "acname";
    /**
     * Bank field identifier in IPAY responses.
     */
    public static String bankField = "bank";
    /**
     * IFSC field identifier in IPAY responses.
     */
    public static String ifscField = "ifsc";
    /**
     * Account number field identifier in IPAY responses.
     */
    public static String accountNoField = "acno";
    /**
     * Phone number prefix for display.
     */
    public static String phonePrefix = "+91 ";
    /**
     * Message shown during OTP verification process.
     */
    public static String otpVerifyMessage = "Otp verification...";
    /**
     * Label for total transaction limit display.
     */
    public static String totalLimitLabel = "Total Limit\n₹ ";
    /**
     * Label for consumed transaction limit display.
     */
    public static String consumedLabel = "Consumed\n₹ ";
    /**
     * Label for remaining transaction limit display.
     */
    public static String remainingLabel = "Remaining\n₹ ";
    /**
     * Mobile number parameter for IPAY API requests.
     */
    public static String mobileNumberParam = "mobile_number";
    /**
     * Aadhaar number parameter for IPAY API requests.
     */
    public static String aadhaarNumberParam = "aadhaar_number";
    /**
     * Aadhaar card file parameter for upload.
     */
    public static String aadhaarCardParam = "aadhaar_card";
    /**
     * Account parameter for IPAY API requests.
     */
    public static String accountParam = "account";
    /**
     * Filename parameter for file uploads.
     */
    public static String filenameParam = "filename";
    /**
     * Outlet ID parameter for IPAY API requests.
     */
    public static String outletIdParam = "outletid";
    /**
     * DMR6 provider name.
     */
    public static String dmr6Name = "DMR6";
    /**
     * Base URL for DMR6 API integration.
     */
    public static String dmr6BaseUrl = "https://www.portal.example/";
    /**
     * Path segment for DMR6 endpoints.
     */
    public static String dmr6Path = "ws/dmr6/";
    /**
     * DMR6 remitter/customer details endpoint.
     */
    public static final String dmr6RemitterDetailsUrl = dmr6BaseUrl + dmr6Path + "remitter_details";
    /**
     * DMR6 remitter/customer endpoint.
     */
    public static final String dmr6RemitterUrl = dmr6BaseUrl + dmr6Path + "remitter";
    /**
     * DMR6 remitter/customer OTP validation endpoint.
     */
    public static final String dmr6RemitterValidateUrl = dmr6BaseUrl + dmr6Path + "remitter_validate";
    /**
     * DMR6 bank details list endpoint.
     */
    public static final String dmr6BankDetailsUrl = dmr6BaseUrl + dmr6Path + "bank_details";
    /**
     * DMR6 IFSC code lookup endpoint.
     */
    public static final String dmr6GetIfscUrl = dmr6BaseUrl + dmr6Path + "getifsc";
    /**
     * DMR6 transaction history endpoint.
     */
    public static final String dmr6HistoryUrl = dmr6BaseUrl + dmr6Path + "gethistoryipaydmr";
    /**
     * DMR6 beneficiary registration endpoint.
     */
    public static final String dmr6BeneficiaryRegisterUrl = dmr6BaseUrl + dmr6Path + "beneficiary_register";
    /**
     * DMR6 beneficiary OTP resend endpoint.
     */
    public static final String dmr6BeneficiaryResendOtpUrl = dmr6BaseUrl + dmr6Path + "beneficiary_resend_otp";
    /**
     * DMR6 beneficiary registration validation endpoint.
     */
    public static final String dmr6BeneficiaryRegisterValidateUrl = dmr6BaseUrl + dmr6Path + "beneficiary_register_validate";
    /**
     * DMR6 beneficiary removal endpoint.
     */
    public static final String dmr6BeneficiaryRemoveUrl = dmr6BaseUrl + dmr6Path + "beneficiary_remove";
    /**
     * DMR6 beneficiary removal validation endpoint.
     */
    public static final String dmr6BeneficiaryRemoveValidateUrl = dmr6BaseUrl + dmr6Path + "beneficiary_remove_validate";
    /**
     * DMR6 refund OTP send endpoint.
     */
    public static final String dmr6SendRefundOtpUrl = dmr6BaseUrl + dmr6Path + "sendrefundotp";
    /**
     * DMR6 refund OTP verify endpoint.
     */
    public static final String dmr6VerifyRefundOtpUrl = dmr6BaseUrl + dmr6Path + "verifyrefundotp";
    /**
     * DMR6 remitter transfer limit endpoint.
     */
    public static final String dmr6RemitterLimitUrl = dmr6BaseUrl + dmr6Path + "getremitterrransferlimit";
    /**
     * DMR6 recharge URL (v5 API).
     */
    public static final String dmr6RechargeBlUrl = dmr6BaseUrl + mobilePathV5 + "Recharge";
    /**
     * DMR6 recharge URL (v5 API).
     */
    public static final String dmr6RechargeUrl = dmr6BaseUrl + mobilePathV5 + "rechargeipay";
    /**
     * Calculate discount URL
     */
    public static String dmr6CalculateDiscountUrl = apiBaseUrl + "/calculatediscount";

    /**
     * Bank code key identifier.
     */
    public static String bankCodeKey = "bank_code";
    /**
     * Transaction ID key identifier.
     */
    public static String txnIdKey = "txnid";
    /**
     * Same "tranid" value as tranIdKey, held in an independent field.
     */
    public static String tranidKey = "tranid";
    /**
     * Unique reference ID key identifier.
     */
    public static String uniqueRefIdKey = "uniqueRefId";

    /**
     * PDF type suffix for invoice URL.
     */
    public static String pdfTypeSuffix = "?type=pdf";
    /**
     * Upper-case status values. Matching with String.equals is case-sensitive, so a lowercase
     * status would match none of these four.
     */
    public static String failureStatusKey = "FAILED";
    public static String successStatusKey = "SUCCESS";
    public static String pendingStatusKey = "PENDING";
    public static String refundStatusKey = "REFUND";
    /**
     * Direct invoice URL for viewing transaction invoices on website.
     */
    public static String invoiceUrl = websiteUrl + "/Public/Invoice/";
    /**
     * AEPS (Aadhaar Enabled Payment System) invoice URL.
     */
    private static String invoiceAepsUrl = websiteUrl + "/Public/InvoiceAEPS/";
    /**
     * Primary invoice storage configuration.
     */
    public static InvoiceStore primaryInvoiceStore = null;
    /**
     * Secondary invoice storage configuration.
     */
    public static InvoiceStore secondaryInvoiceStore = null;
    /**
     * Input field type indicating number input.
     */
    public static String inputNumberType = "INPUTNUMBER";
    /**
     * Operator type indicating mobile service.
     */
    public static String mobileType = "MOBILE";
    /**
     * Operator type indicating DTH (Direct To Home) service.
     */
    public static String dthType = "DTH";
    /**
     * Operator type indicating simple R-Offer service.
     */
    public static String simpleRofferType = "SIMPLE_ROFFER";
    /**
     * Operator type indicating simple service.
     */
    public static String simpleType = "SIMPLE";
    /**
     * Operator type indicating R-Offer service.
     */
    public static String rofferType = "ROFFER";
    /**
     * Key for operator type field.
     */
    public static String operatorTypeKey = "type";
    /**
     * Key for operator code field.
     */
    public static String opCodeKey = "OPCODE";
    /**
     * Key for operator icon field.
     */
    public static String opIconKey = "OPICON";
    /**
     * Key for operator name field.
     */
    public static String opNameKey = "OPNAME";
    /**
     * Key for authentication token field.
     */
    public static String authTokenKey = "authtoken";
    /**
     * Generic key parameter name.
     */
    public static String keyParam = "key";
    /**
     * Operator type indicating ADIS Offers service.
     */
    public static String adisOffersType = "ADIS_OFFERS";
    /**
     * Base URL for ADIS (Recharge Provider) API
     */
    public static String adisBaseUrl = "https://app.adisrecharge.org.in/plans/";
    /**
     * ADIS mobile plans endpoint URL
     */
    public static String adisMobilePlansUrl = adisBaseUrl + "MobilePlans";
    /**
     * ADIS mobile recharge offer endpoint URL
     */
    public static String adisMobileROfferUrl = adisBaseUrl + "MobileROffer";
    /**
     * ADIS DTH plans endpoint URL
     */
    public static String adisDthPlansUrl = adisBaseUrl + "DTHPlans";
    /**
     * ADIS DTH plans by pack ID endpoint URL
     */
    public static String adisDthPlansPackIdUrl = adisBaseUrl + "DTHPlansPackId";
    /**
     * ADIS DTH recharge offer endpoint URL
     */
    public static String adisDthROfferUrl = adisBaseUrl + "DTHROffer";
    /**
     * ADIS DTH info endpoint URL
     */
    public static String adisDthInfoUrl = adisBaseUrl + "DTHInfo";
    /**
     * ADIS DTH refresh device endpoint URL
     */
    private static String adisDthRefreshDeviceUrl = adisBaseUrl + "DTHRefreshDevice";
    /**
     * ADIS check operator endpoint URL
     */
    private static String adisCheckOperatorUrl = adisBaseUrl + "CheckOperator";
    /**
     * ADIS prepaid info endpoint URL
     */
    public static String adisPrepaidInfoUrl = adisBaseUrl + "PrepaidInfo";
    /**
     * ADIS post-paid validation endpoint URL
     */
    private static String adisPostPaidValidationUrl = adisBaseUrl + "PostPaidValidation";
    /**
     * ADIS check operator endpoint URL (duplicate)
     */
    public static String adisOpLookUpUrlDup = adisBaseUrl + "CheckOperator";
    /**
     * ADIS customer care number lookup endpoint URL
     */
    public static String adisCustomerCareUrl = adisBaseUrl + "GetCustomerCareNumber";
    /**
     * ADIS WhatsApp endpoint URL
     */
    private static String whatsAppUrl = adisBaseUrl + "WhatsApp";
    /**
     * ADIS operator lookup endpoint URL
     */
    private static String adisOpLookUpUrl = adisBaseUrl + "OpLookUp";

    /**
     * Key for username parameter.
     */
    public static String userNameKey = "UserName";
    /**
     * Parameter key for API token.
     */
    public static String apiTokenParam = "ApiToken";
    /**
     * Parameter key for operator code.
     */
    public static String opCodeParam = "OpCode";
    /**
     * Key for circle code parameter.
     */
    public static String circleCodeKey = "CircleCode";
    /**
     * Parameter key for phone number.
     */
    public static String numberParam = "Number";
    /**
     * Field identifier for API token in ADIS responses.
     */
    public static String apiTokenField = "ApiToken";
    /**
     * Field identifier for username in ADIS responses.
     */
    public static String userNameField = "UserName";
    /**
     * Field identifier for operator code in ADIS responses.
     */
    public static String opCodeField = "OpCode";
    /**
     * Paytm configuration object
     */
    public static ActionListener paytmConfig = null;
    /**
     * Paytm add wallet title
     */
    public static String paytmAddWalletTitle = "Paytm Add Wallet";
    /**
     * URL to get paytm charges
     */
    public static String paytmChargesUrl = apiBaseUrl + "/getpaytmpgcharges";
    /**
     * Paytm callback URL for PAYTM PG transactions.
     */
    public static String paytmCallbackUrl = websiteUrl + "/integrations/PayTM/callbackpgapp.ashx?ORDERID=";
    /**
     * Response parameter for callback processing
     */
    public static String paytmResponseParam = "&RESPONSE=";
    /**
     * Charges label for display
     */
    public static String chargesLabel = "Charges : ";
    /**
     * UPI payment method identifier
     */
    public static String upiMethod = "upi";
    /**
     * Debit card UPI payment method identifier
     */
    public static String dcUpiMethod = "dcupi";
    /**
     * Credit card wallet payment method identifier
     */
    public static String ccWalletMethod = "ccwallet";
    /**
     * Net banking payment method identifier
     */
    public static String netBankingMethod = "netbanking";
    /**
     * URL to get operator
     */
    private static String getOperatorUrl = apiBaseUrl + "/getoperator";
    /**
     * Main gateway credit statement title
     */
    public static String mainGatewayFundReceivedTitle = "Main Gateway Fund Received Statement";
    /**
     * DMR gateway credit statement title
     */
    public static String dmrGatewayFundReceivedTitle = "DMR Gateway Fund Received Statement";
}
