/*
 * One intercom device on the LAN: its call name, IP address and model. It travels as JSON in the
 * ONLINE and GROUP_CALL messages and in the call history.
 */
package com.cyratra.intercom.model;

public class YZDevice {

    private String name;
    private String address;
    private String model;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }
}
