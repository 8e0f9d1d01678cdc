/*
 * Describes the PATCH_PROPERTY table for jOOQ through the shared PATCH_PROPERTY instance. It
 * exposes a non-null BIGINT ID and a non-null PATCH_ID string of up to 255 characters, and rows
 * are read as untyped Record values.
 */
package valdador.jooq.tables;

import org.jooq.Name;
import org.jooq.Record;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

/**
 * The table <code>PATCH_PROPERTY</code>, in the form that jOOQ's generator gives, with the columns that the code uses.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class PatchProperty extends TableImpl<Record> {

	private static final long serialVersionUID = 1L;

	public static final PatchProperty PATCH_PROPERTY = new PatchProperty();

	public final TableField<Record, Long> ID = createField("ID", SQLDataType.BIGINT.nullable(false), this, "");

	// PATCH_ID has the same type and length as PATCH.ID, so the two columns can be compared in a
	// join condition without conversion.
	public final TableField<Record, String> PATCH_ID = createField("PATCH_ID", SQLDataType.VARCHAR(255).nullable(false), this, "");

	public PatchProperty() {
		this(DSL.name("PATCH_PROPERTY"), null);
	}

	private PatchProperty(Name alias, Table<Record> aliased) {
		super(alias, null, aliased, null, "");
	}
}
