/*
 * Holds one enabled flag in a singleton created on the first getInstance call, with no locking.
 */
package com.eltalix.project;

public class Config {
    private static Config instance;

    private boolean enabled;

    public static Config getInstance(){
        if (instance==null){
            instance=new Config();
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
