package valdador.jooq.tables;

import org.jooq.Name;
import org.jooq.Record;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

/**
 * The table <code>CLIENT_ENV</code>, in the form that jOOQ's generator gives, with the columns that the code uses.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class ClientEnv extends TableImpl<Record> {

	private static final long serialVersionUID = 1L;

	public static final ClientEnv CLIENT_ENV = new ClientEnv();

	public final TableField<Record, String> ID = createField("ID", SQLDataType.VARCHAR(255).nullable(false), this, "");

	public ClientEnv() {
		this(DSL.name("CLIENT_ENV"), null);
	}

	private ClientEnv(Name alias, Table<Record> aliased) {
		super(alias, null, aliased, null, "");
	}
}
