/*
 * Wraps a seek table, answering durationUs from the period's duration copied at construction,
 * while seekability is passed through to the wrapped table.
 */
package source;

import extract.SeekTable;

/** A seek table with its period's known duration. */
public final class PeriodSeekTable implements SeekTable {
    private final long durationUs;
    private final SeekTable table;

    public PeriodSeekTable(ProgressivePeriod period, SeekTable table) {
        this.durationUs = period.durationUs;
        this.table = table;
    }

    @Override
    public long durationUs() {
        return durationUs;
    }

    @Override
    public boolean isSeekable() {
        return table.isSeekable();
    }
}
