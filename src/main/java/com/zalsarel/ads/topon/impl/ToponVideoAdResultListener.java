/*
 * Receives a rewarded video result code (0 reward earned, -1 closed before the reward, -2 failed)
 * with a map holding videoId and videoCallbackId.
 */
package com.zalsarel.ads.topon.impl;

import java.util.HashMap;

public interface ToponVideoAdResultListener {
    void setCallback(int code, HashMap extra);
}
