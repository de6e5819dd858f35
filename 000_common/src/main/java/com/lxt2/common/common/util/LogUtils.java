package com.lxt2.common.common.util;

/** Base of the parts' holders of operation-log type keys (settings id "0", section "1"). */
public class LogUtils {
}
