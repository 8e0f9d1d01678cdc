/*
 * Describes the CHANNEL table for jOOQ queries through the shared CHANNEL instance. Its NAME and
 * PROJECT_NAME columns are both non-null strings of up to 255 characters, and rows come back as
 * untyped Record values.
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
 * The table <code>CHANNEL</code>, in the form that jOOQ's generator gives, with the columns that the code uses.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class Channel extends TableImpl<Record> {

	private static final long serialVersionUID = 1L;

	public static final Channel CHANNEL = new Channel();

	public final TableField<Record, String> NAME = createField("NAME", SQLDataType.VARCHAR(255).nullable(false), this, "");

	public final TableField<Record, String> PROJECT_NAME = createField("PROJECT_NAME", SQLDataType.VARCHAR(255).nullable(false), this, "");

	public Channel() {
		this(DSL.name("CHANNEL"), null);
	}

	// For an alias, this receives the new name and the table it aliases; the public constructor
	// passes null here, which means the base table.
	private Channel(Name alias, Table<Record> aliased) {
		super(alias, null, aliased, null, "");
	}
}
