/*
 * Holds fixed contact constants: support phone numbers per region plus a default, and support and
 * sales email addresses. The constructor is private, so callers use the static fields or INSTANCE.
 */
package ua.ixmelix.wire2.core.data;

public final class CommonData {

    private CommonData() {
    }

    public static final CommonData INSTANCE = new CommonData();

    public static final String PHONE_NUMBER_UKR = "0 800 00 00 00";
    public static final String PHONE_NUMBER_RUS = "+7 000 000 00 00";
    public static final String PHONE_NUMBER_KAZ = "+7 000 000 00 01";

    public static final String PHONE_NUMBER_DEFAULT = "+38 000 000 00 00";

    public static final String EMAIL_SUPPORT_DEPARTMENT = "support@vendor.example";
    public static final String EMAIL_SAIL_DEPARTMENT = "sales@vendor.example";

}
