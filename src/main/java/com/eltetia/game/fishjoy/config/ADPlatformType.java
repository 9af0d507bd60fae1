/*
 * Maps the integer platform codes 1 and 2 to ad-platform constants and back; from() scans every
 * constant and throws IllegalArgumentException for any other code, such as 0 or 3.
 */
package com.eltetia.game.fishjoy.config;

public enum ADPlatformType {
    Gromore(1), // 穿山甲
    Taku(2);
    private int index;
    private ADPlatformType(int index){
        this.index = index;
    }
    public int getIndex(){
        return index;
    }
    public static ADPlatformType from(int platformIndex){
        for (ADPlatformType type : ADPlatformType.values()){
            if(type.index == platformIndex){
                return type;
            }
        }
        throw new IllegalArgumentException("No matching constant for [\" + value + \"]");
    }
}
