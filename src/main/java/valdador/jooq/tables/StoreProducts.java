/*
 * Describes the STORE_PRODUCTS table for jOOQ, with rows typed as StoreProductsRecord. The columns
 * are a BIGINT ID, a long-text PRODUCT and the CREATED and UPDATED timestamps. Unlike the other
 * table classes in this package, it declares a primary key on ID and supports aliasing. jOOQ
 * therefore knows which column identifies a row, and queries can refer to the table under another
 * name.
 */
package valdador.jooq.tables;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;

import org.jooq.Name;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.Internal;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

import valdador.jooq.tables.records.StoreProductsRecord;

/**
 * The table <code>STORE_PRODUCTS</code>, in the form that jOOQ's generator gives.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class StoreProducts extends TableImpl<StoreProductsRecord> {

	private static final long serialVersionUID = 1L;

	public static final StoreProducts STORE_PRODUCTS = new StoreProducts();

	@Override
	public Class<StoreProductsRecord> getRecordType() {
		return StoreProductsRecord.class;
	}

	public final TableField<StoreProductsRecord, Long> ID = createField("ID", SQLDataType.BIGINT.nullable(false), this, "");

	public final TableField<StoreProductsRecord, String> PRODUCT = createField("PRODUCT", SQLDataType.LONGVARCHAR, this, "");

	public final TableField<StoreProductsRecord, Timestamp> CREATED = createField("CREATED", SQLDataType.TIMESTAMP, this, "");

	public final TableField<StoreProductsRecord, Timestamp> UPDATED = createField("UPDATED", SQLDataType.TIMESTAMP, this, "");

	public StoreProducts() {
		this(DSL.name("STORE_PRODUCTS"), null);
	}

	private StoreProducts(Name alias, Table<StoreProductsRecord> aliased) {
		super(alias, null, aliased, null, "");
	}

	@Override
	public UniqueKey<StoreProductsRecord> getPrimaryKey() {
		// Each call builds a new key object named PK_STORE_PRODUCTS that covers the ID column
		// alone.
		return Internal.createUniqueKey(this, "PK_STORE_PRODUCTS", ID);
	}

	@Override
	public List<UniqueKey<StoreProductsRecord>> getKeys() {
		// The primary key is the only unique key reported for this table.
		return Arrays.<UniqueKey<StoreProductsRecord>>asList(getPrimaryKey());
	}

	@Override
	public StoreProducts as(String alias) {
		// Passing this table as the aliased one makes the copy stand for STORE_PRODUCTS under the
		// given name, so as("sp") gives a table whose columns are qualified by sp.
		return new StoreProducts(DSL.name(alias), this);
	}
}
