package cn.tongdun.android.shell;

import android.content.Context;

import java.util.UUID;

/**
 * Plain stand-in for the device-risk service (not rebuilt): onEvent returns a device token, here a random id
 * made once per process, so the requests that carry it can run.
 */
public class FMAgent {

    private static final String TOKEN = UUID.randomUUID().toString();

    public static String onEvent(Context context) {
        return TOKEN;
    }
}
