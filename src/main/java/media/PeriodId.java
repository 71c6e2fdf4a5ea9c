package media;

import java.util.Objects;

/** Identifies a period, and the ad group in it when it is an ad. */
public final class PeriodId {
    public final Object uid;
    public final int adGroupIndex;

    public PeriodId(Object uid, int adGroupIndex) {
        this.uid = uid;
        this.adGroupIndex = adGroupIndex;
    }

    public boolean isAd() {
        // An adGroupIndex of -1 marks a period that is not an ad.
        return adGroupIndex != -1;
    }

    @Override
    public boolean equals(Object o) {
        // The same uid in two different ad groups gives two unequal ids.
        return o instanceof PeriodId && Objects.equals(uid, ((PeriodId) o).uid) && adGroupIndex == ((PeriodId) o).adGroupIndex;
    }

    @Override
    public int hashCode() {
        return Objects.hash(uid, adGroupIndex);
    }
}
