/*
 * Holds one mutable integer view state, set at construction.
 */
package com.evnetor.baseframe.network.bean;

public class TestState {

    private int viewState;

    public TestState(int viewState) {
        this.viewState = viewState;
    }

    public int getViewState() {
        return viewState;
    }

    public void setViewState(int viewState) {
        this.viewState = viewState;
    }
}
