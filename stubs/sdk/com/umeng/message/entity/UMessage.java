// Stand-in for the Umeng push SDK (com.umeng.umsdk:push), a device push service: its served build
// does not load under Robolectric (bytecode without stack maps), and no push server exists here.
package com.umeng.message.entity;

public class UMessage {
    public String title;
    public String text;
    public String custom;
    public int builder_id;
}
