/*
 * Each GLAdsGender ordinal gets a case index: MALE gets 1, FEMALE gets 2, and any other constant
 * keeps 0.
 */
package com.solsatra.glads;

/** Switch map from GLAdsGender ordinals to switch case indices. **/
class GenderSwitchMap {

    static final int[] $SwitchMap$com$solsatra$glads$GLAdsGender = new int[GLAdsGender.values().length];

    static {
        // NoSuchFieldError is ignored, so a constant absent at run time leaves its slot at 0
        // instead of failing class initialization.
        try {
            $SwitchMap$com$solsatra$glads$GLAdsGender[GLAdsGender.MALE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$solsatra$glads$GLAdsGender[GLAdsGender.FEMALE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
