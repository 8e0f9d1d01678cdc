package valdador.jooq.tables;

import org.jooq.Name;
import org.jooq.Record;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

/**
 * The table <code>DATABASECHANGELOGLOCK</code>, in the form that jOOQ's generator gives, with the columns that the code uses.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class Databasechangeloglock extends TableImpl<Record> {

	private static final long serialVersionUID = 1L;

	public static final Databasechangeloglock DATABASECHANGELOGLOCK = new Databasechangeloglock();

	public final TableField<Record, Integer> ID = createField("ID", SQLDataType.INTEGER.nullable(false), this, "");

	public Databasechangeloglock() {
		this(DSL.name("DATABASECHANGELOGLOCK"), null);
	}

	private Databasechangeloglock(Name alias, Table<Record> aliased) {
		super(alias, null, aliased, null, "");
	}
}
