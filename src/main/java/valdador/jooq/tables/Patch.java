/*
 * Describes the PATCH table for jOOQ, with rows typed as PatchRecord. The table has a non-null
 * string ID, plus checksum, from-version and to-version, upload time, channel name and channel
 * project name columns. Queries refer to the shared PATCH instance.
 */
package valdador.jooq.tables;

import java.sql.Timestamp;

import org.jooq.Name;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

import valdador.jooq.tables.records.PatchRecord;

/**
 * The table <code>PATCH</code>, in the form that jOOQ's generator gives.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class Patch extends TableImpl<PatchRecord> {

	private static final long serialVersionUID = 1L;

	public static final Patch PATCH = new Patch();

	// Overridden so that jOOQ creates PatchRecord instances for rows fetched from this table.
	@Override
	public Class<PatchRecord> getRecordType() {
		return PatchRecord.class;
	}

	public final TableField<PatchRecord, String> ID = createField("ID", SQLDataType.VARCHAR(255).nullable(false), this, "");

	public final TableField<PatchRecord, String> CHECKSUM = createField("CHECKSUM", SQLDataType.VARCHAR(255), this, "");

	public final TableField<PatchRecord, String> FROM_VERSION = createField("FROM_VERSION", SQLDataType.VARCHAR(255), this, "");

	public final TableField<PatchRecord, String> TO_VERSION = createField("TO_VERSION", SQLDataType.VARCHAR(255), this, "");

	public final TableField<PatchRecord, Timestamp> UPLOADED = createField("UPLOADED", SQLDataType.TIMESTAMP, this, "");

	// Unlike ID, these two columns are nullable, so a patch row may carry no channel values.
	public final TableField<PatchRecord, String> CHANNEL_NAME = createField("CHANNEL_NAME", SQLDataType.VARCHAR(255), this, "");

	public final TableField<PatchRecord, String> CHANNEL_PROJECT_NAME = createField("CHANNEL_PROJECT_NAME", SQLDataType.VARCHAR(255), this, "");

	public Patch() {
		this(DSL.name("PATCH"), null);
	}

	private Patch(Name alias, Table<PatchRecord> aliased) {
		super(alias, null, aliased, null, "");
	}
}
