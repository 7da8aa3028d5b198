/*
 * Holds one licence message exchanged between nodes: a flag that marks a response, a UUID
 * identifier, and the serial, key and user name it carries. Every field starts null or false and
 * is set one at a time.
 */
package com.bc.license.bean;

import java.util.UUID;

/**
 * Licence message exchanged between the nodes.
 */
public class MessageBean {
    /**
     * The accessors keep this spelling, isReponse and setReponse, so any lookup by property name
     * must use it.
     */
    private boolean reponse;
    private UUID identifier;
    private String serial;
    private String key;
    private String username;

    public boolean isReponse() {
        return reponse;
    }

    public void setReponse(boolean reponse) {
        this.reponse = reponse;
    }

    public UUID getIdentifier() {
        return identifier;
    }

    public void setIdentifier(UUID identifier) {
        this.identifier = identifier;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
