/*
 * Carries one event as an int code plus payload fields of several types. Any payload not filled by
 * a constructor or setter keeps its Java default: 0, false or null. Each constructor sets the code
 * and one payload, except the three-argument one, which fills both longData and evenObject. The
 * float, double and JSON payloads have no constructor and can only be set through setters.
 */
package com.evnetor.baseframe.interfaces;

public class BaseEven {
    private int evenName;
    private String stringData;
    private int intData;
    private long longData;
    private float floatData;
    private double doubleData;
    private String jsonData;
    private boolean boolData;
    private Object evenObject;

    public BaseEven(int evenName) {
        this.evenName = evenName;
    }

    public BaseEven(int evenName, boolean boolInfo) {
        this.evenName = evenName;
        boolData = boolInfo;
    }

    public BaseEven(int evenName, long longData) {
        this.evenName = evenName;
        this.longData = longData;
    }

    public BaseEven(int evenName, int intInfo) {
        this.evenName = evenName;
        intData = intInfo;
    }

    /**
     * Java picks an overload without boxing or unboxing first, so a boxed Integer or Long argument
     * lands here in evenObject rather than in intData or longData. For example, new BaseEven(1,
     * Long.valueOf(5)) leaves longData at 0, while new BaseEven(1, 5L) sets it.
     */
    public BaseEven(int evenName, Object object) {
        this.evenName = evenName;
        evenObject = object;
    }

    /**
     * A String argument is more specific than Object, so new BaseEven(1, "x") fills stringData and
     * leaves evenObject null.
     */
    public BaseEven(int evenName, String object) {
        this.evenName = evenName;
        stringData = object;
    }

    public BaseEven(int evenName, Long id, Object object) {
        this.evenName = evenName;
        // The id is unboxed here, so passing a null Long throws a NullPointerException.
        this.longData = id;
        evenObject = object;
    }


    public int getEvenName() {
        return evenName;
    }

    public void setEvenName(int evenName) {
        this.evenName = evenName;
    }

    public String getStringData() {
        return stringData;
    }

    public void setStringData(String stringData) {
        this.stringData = stringData;
    }

    public int getIntData() {
        return intData;
    }

    public void setIntData(int intData) {
        this.intData = intData;
    }

    public long getLongData() {
        return longData;
    }

    public void setLongData(long longData) {
        this.longData = longData;
    }

    public boolean isBoolData() {
        return boolData;
    }

    public void setBoolData(boolean boolData) {
        this.boolData = boolData;
    }

    public float getFloatData() {
        return floatData;
    }

    public void setFloatData(float floatData) {
        this.floatData = floatData;
    }

    public double getDoubleData() {
        return doubleData;
    }

    public void setDoubleData(double doubleData) {
        this.doubleData = doubleData;
    }

    public String getJsonData() {
        return jsonData;
    }

    public void setJsonData(String jsonData) {
        this.jsonData = jsonData;
    }

    public Object getEvenObject() {
        return evenObject;
    }

    public void setEvenObject(Object evenObject) {
        this.evenObject = evenObject;
    }
}
