/*
 * Builds three int tables once, when the class initializes. Each is indexed by a ConsentStatus
 * ordinal and sized by ConsentStatus.values().length, so no ordinal falls outside it. Only
 * NON_PERSONALIZED and PERSONALIZED get nonzero entries, and any other status reads 0.
 */
package net.galnoren.android.txiicha.util;

import com.google.ads.consent.ConsentStatus;

// Maps enum ordinals to switch case indexes.
public final class ConsentStatusSwitchMap {
    public static final int[] $SwitchMap$com$google$ads$consent$ConsentStatus = new int[ConsentStatus.values().length];
    public static final int[] $SwitchMap$com$google$ads$consent$ConsentStatus$;
    public static final int[] $SwitchMap$com$google$ads$consent$ConsentStatus$$;

    static {
        $SwitchMap$com$google$ads$consent$ConsentStatus[ConsentStatus.NON_PERSONALIZED.ordinal()] = 1;
        $SwitchMap$com$google$ads$consent$ConsentStatus[ConsentStatus.PERSONALIZED.ordinal()] = 2;
        // This middle table numbers the pair the other way round (PERSONALIZED 1, NON_PERSONALIZED
        // 2), so case 1 stands for a different status here than in the first and last tables, and
        // a switch must read the table its cases were written against.
        $SwitchMap$com$google$ads$consent$ConsentStatus$ = new int[ConsentStatus.values().length];
        $SwitchMap$com$google$ads$consent$ConsentStatus$[ConsentStatus.PERSONALIZED.ordinal()] = 1;
        $SwitchMap$com$google$ads$consent$ConsentStatus$[ConsentStatus.NON_PERSONALIZED.ordinal()] = 2;
        $SwitchMap$com$google$ads$consent$ConsentStatus$$ = new int[ConsentStatus.values().length];
        $SwitchMap$com$google$ads$consent$ConsentStatus$$[ConsentStatus.NON_PERSONALIZED.ordinal()] = 1;
        $SwitchMap$com$google$ads$consent$ConsentStatus$$[ConsentStatus.PERSONALIZED.ordinal()] = 2;
    }
}
