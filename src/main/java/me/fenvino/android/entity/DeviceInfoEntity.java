/*
 * Stores device properties as plain strings, one getter and setter per field: board, brand, device
 * name and type, screen height and width, manufacturer, model and system version. Nothing is
 * computed or validated here. Every field starts null and keeps whatever string a caller sets, so
 * whoever reads this object must parse or interpret the values.
 */
package me.fenvino.android.entity;

/**
 * 获取设备信息
 */
public class DeviceInfoEntity {

    private String board;
    private String brand;
    private String deviceName;
    private String deviceType;
    /**
     * Height and width are strings, so a value such as "1920" must be parsed before any
     * arithmetic; this class implies no unit.
     */
    private String height;
    private String manufacturer;
    private String model;
    private String systemVersion;
    private String width;

    public String getBoard() {
        return board;
    }

    public void setBoard(String board) {
        this.board = board;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }
}
