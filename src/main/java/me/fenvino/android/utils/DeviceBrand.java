/*
 * Maps the device brand string to a small enum, ignoring case. Huawei and Honor map to HUAWEi,
 * OnePlus maps to OPPO, and Vivo, Xiaomi and OPPO map to their own values. A blank brand or any
 * other name yields NONE.
 */
package me.fenvino.android.utils;

public class DeviceBrand {

    public static MylBrand getBrand() {

        String brand = DeviceUtils2.getBrand();
        if (!StringUtils.isTrimEmpty(brand)) {
            if (brand.equalsIgnoreCase("Huawei")) {
                return MylBrand.HUAWEi;
            } else if (brand.equalsIgnoreCase("HUAWEI")) {
                return MylBrand.HUAWEi;
            } else if (brand.equalsIgnoreCase("HONOR")) {
                return MylBrand.HUAWEi;
            } else if (brand.equalsIgnoreCase("VIVO")) {
                return MylBrand.VIVO;
            } else if (brand.equalsIgnoreCase("Xiaomi")) {
                return MylBrand.XIAOMI;
            } else if (brand.equalsIgnoreCase("OPPO")) {
                return MylBrand.OPPO;
            } else if (brand.equalsIgnoreCase("OnePlus")) {  //1+
                return MylBrand.OPPO;
            }
        }
        // For example, "Samsung" reaches this line.
        return MylBrand.NONE;
    }

    public enum MylBrand {
        HUAWEi,         //华为
        XIAOMI,         //小米
        VIVO,        //vivo
        OPPO,       //OPPO
        NONE;       //其它

    }
}
