package valdador.jooq.tables;

import org.jooq.Name;
import org.jooq.Record;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

/**
 * The table <code>EVENT</code>, in the form that jOOQ's generator gives, with the columns that the code uses.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class Event extends TableImpl<Record> {

	private static final long serialVersionUID = 1L;

	public static final Event EVENT = new Event();

	public final TableField<Record, Long> ID = createField("ID", SQLDataType.BIGINT.nullable(false), this, "");

	public final TableField<Record, String> PATCH_ID = createField("PATCH_ID", SQLDataType.VARCHAR(255).nullable(false), this, "");

	public Event() {
		this(DSL.name("EVENT"), null);
	}

	private Event(Name alias, Table<Record> aliased) {
		super(alias, null, aliased, null, "");
	}
}
