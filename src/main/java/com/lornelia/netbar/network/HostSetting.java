package com.lornelia.netbar.network;

/**
 * Host setting: when the Java system property "netbar.server" is set (e.g.
 * http://127.0.0.1:34567/), it replaces the hosts named in the code.
 */
public final class HostSetting {
    public static final String PROPERTY = "netbar.server";

    private HostSetting() {
    }

    public static String apply(String codeHost) {
        String server = System.getProperty(PROPERTY);
        return server == null || server.isEmpty() ? codeHost : server;
    }
}
