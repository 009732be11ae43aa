/*
 * Lists the game events that can be reported, each with a fixed integer code from 1 to 5, read
 * through value().
 */
package com.kwai.opensdk.allin.internal.enums;

public enum ReportDataType {
    SELECT_GAME_SERVER(1),
    CREATE_GAME_ROLE(2),
    ENTER_GAME(3),
    LEVEL_UPGRADE(4),
    EXIT_GAME(5);

    private int value;

    ReportDataType(int value) {
        this.value = value;
    }

    public final int value() {
        return value;
    }
}
