package com.qualeza.tool.geswork.mode.enmus;

public enum TodoStatusEnum {
    UNKNOW (0, "未知"),
    NOT_STARTED (1, "未开工"),
    WAIT_AUDIT (2, "待审核"),
    FAILURE_AUDIT (3, "审核失败"),
    IN_HAND (4, "施工中"),
    COMPLETE (5, "已完工")
    ;
    private int value;
    private String name;
    TodoStatusEnum (int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public static TodoStatusEnum valueOf (int value) {
        // Codes that match no constant, such as 9 or -1, return UNKNOW. The loop checks every
        // constant and keeps the last match.
        TodoStatusEnum typeValue = UNKNOW;
        for ( TodoStatusEnum type : TodoStatusEnum.values() ) {
            if ( type.getValue() == value ) {
                typeValue = type;
            }
        }
        return typeValue;
    }
}
