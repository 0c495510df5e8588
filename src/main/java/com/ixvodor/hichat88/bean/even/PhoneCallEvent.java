/*
 * Carries an int event code and an int call state, both set by the constructor and replaceable
 * through setters; neither is checked against any set of constants.
 */
package com.ixvodor.hichat88.bean.even;

public class PhoneCallEvent {

    private int evenName;
    private int callState;

    public PhoneCallEvent(int evenName, int callState) {
        this.evenName = evenName;
        this.callState = callState;
    }

    public int getEvenName() {
        return evenName;
    }

    public void setEvenName(int evenName) {
        this.evenName = evenName;
    }

    public int getCallState() {
        return callState;
    }

    public void setCallState(int callState) {
        this.callState = callState;
    }
}
