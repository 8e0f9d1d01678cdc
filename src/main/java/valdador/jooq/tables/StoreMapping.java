/*
 * Describes the STORE_MAPPING table for jOOQ through the shared STORE_MAPPING instance. Each row
 * holds two non-null BIGINT columns, PRODUCT_PL and PRODUCT_EN, and a non-null PROJECT_ID string,
 * and rows are read as untyped Record values.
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
 * The table <code>STORE_MAPPING</code>, in the form that jOOQ's generator gives, with the columns that the code uses.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class StoreMapping extends TableImpl<Record> {

	private static final long serialVersionUID = 1L;

	public static final StoreMapping STORE_MAPPING = new StoreMapping();

	// The BIGINT columns map to Long, the same Java type that Product.Id wraps. A value from
	// Id.get() can therefore be compared with these columns directly.
	public final TableField<Record, Long> PRODUCT_PL = createField("PRODUCT_PL", SQLDataType.BIGINT.nullable(false), this, "");

	public final TableField<Record, Long> PRODUCT_EN = createField("PRODUCT_EN", SQLDataType.BIGINT.nullable(false), this, "");

	public final TableField<Record, String> PROJECT_ID = createField("PROJECT_ID", SQLDataType.VARCHAR(255).nullable(false), this, "");

	public StoreMapping() {
		this(DSL.name("STORE_MAPPING"), null);
	}

	private StoreMapping(Name alias, Table<Record> aliased) {
		super(alias, null, aliased, null, "");
	}
}
