/*
 * Picks a connection mode from either a short text code or an int index from 0 to 5, with P2P as
 * the fallback for anything unmatched.
 */
package com.zendevo.zendevo.entity;

import java.util.Locale;

/**
 * 连接模组的类型
 */
public enum EConnSelectType {
    P2P("PP"), //P2P模式
    TCP("TCP"), //TCP模式
    P2P_TO_TCP("PPTC"), //P2P先建立，TCP连接建立
    TCP_TO_P2P("TCPP"), //TCP先建立，P2P连接建立
    DUAL_CHANNEL_P2P("DUCHPP"), //P2P双通道
    DUAL_CHANNEL_TCP("DUCHTC"); //TCP双通道

    private String _connType = "";

    EConnSelectType(String connType) {
        _connType = connType;
    }

    /**
     * Upper-cases the input with Locale.US before each comparison, so "pptc" returns P2P_TO_TCP
     * and "tc" returns TCP. A null argument throws at the first comparison, and any text that
     * matches no branch returns P2P.
     */
    public static EConnSelectType getTypeOf(String type) {
        if ("PP".equals(type.toUpperCase(Locale.US))) {
            return P2P;

        } else if ("TC".equals(type.toUpperCase(Locale.US))) {
            return TCP;

        } else if ("PPTC".equals(type.toUpperCase(Locale.US))) {
            return P2P_TO_TCP;

        } else if ("TCPP".equals(type.toUpperCase(Locale.US))) {
            return TCP_TO_P2P;

        } else if ("DUCHPP".equals(type.toUpperCase(Locale.US))) {
            return DUAL_CHANNEL_P2P;

        } else if ("DUCHTC".equals(type.toUpperCase(Locale.US))) {
            return DUAL_CHANNEL_TCP;
        }
        return EConnSelectType.P2P;
    }

    /**
     * Indexes follow declaration order, so 3 returns TCP_TO_P2P; negative or larger values return
     * P2P.
     */
    public static EConnSelectType getTypeOf(int type) {
        switch (type) {
            default:
            case 0:
                return P2P;

            case 1:
                return TCP;

            case 2:
                return P2P_TO_TCP;

            case 3:
                return TCP_TO_P2P;

            case 4:
                return DUAL_CHANNEL_P2P;

            case 5:
                return DUAL_CHANNEL_TCP;

        }
    }
}
