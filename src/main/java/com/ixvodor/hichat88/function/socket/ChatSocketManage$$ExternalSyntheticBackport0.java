/*
 * An empty final class in the socket package; it declares no fields, constructors or methods.
 */
package com.ixvodor.hichat88.function.socket;

public final class ChatSocketManage$$ExternalSyntheticBackport0 {}
