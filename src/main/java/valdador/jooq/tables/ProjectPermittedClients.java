/*
 * Describes the PROJECT_PERMITTED_CLIENTS table for jOOQ through its shared instance. Each row
 * pairs a PROJECT_NAME with a PERMITTED_CLIENTS_ID, both non-null strings of up to 255 characters,
 * and is read as an untyped Record.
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
 * The table <code>PROJECT_PERMITTED_CLIENTS</code>, in the form that jOOQ's generator gives, with the columns that the code uses.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class ProjectPermittedClients extends TableImpl<Record> {

	private static final long serialVersionUID = 1L;

	public static final ProjectPermittedClients PROJECT_PERMITTED_CLIENTS = new ProjectPermittedClients();

	public final TableField<Record, String> PROJECT_NAME = createField("PROJECT_NAME", SQLDataType.VARCHAR(255).nullable(false), this, "");

	// Both columns are VARCHAR(255), the same type as CHANNEL.PROJECT_NAME and CLIENT_ENV.ID, so
	// conditions joining them need no casts.
	public final TableField<Record, String> PERMITTED_CLIENTS_ID = createField("PERMITTED_CLIENTS_ID", SQLDataType.VARCHAR(255).nullable(false), this, "");

	public ProjectPermittedClients() {
		this(DSL.name("PROJECT_PERMITTED_CLIENTS"), null);
	}

	private ProjectPermittedClients(Name alias, Table<Record> aliased) {
		super(alias, null, aliased, null, "");
	}
}
