/*
 * Holds one row of the Patch table as a jOOQ updatable record with seven columns stored by
 * position 0 to 6. The typed getters and setters cast and delegate to get and set by index. The
 * Record7 methods map those same positions to the Patch.PATCH fields and to the accessors, so
 * field, value and component N all refer to one column. Every constructor binds the record to
 * Patch.PATCH, which supplies the field list and primary key that key(), fieldsRow() and
 * valuesRow() rely on.
 */
package valdador.jooq.tables.records;

import java.sql.Timestamp;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record7;
import org.jooq.Row7;
import org.jooq.impl.UpdatableRecordImpl;

import valdador.jooq.tables.Patch;

/**
 * The seven type parameters follow column order: id, checksum, fromVersion, toVersion, uploaded,
 * channelName, channelProjectName.
 */
public class PatchRecord extends UpdatableRecordImpl<PatchRecord> implements Record7<String, String, String, String, Timestamp, String, String> {

	/**
	 * Fixed serialization identifier; changing it makes previously serialized instances fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = -204368046;

	/**
	 * Setter for <code>id</code>.
	 */

	public void setId(String value) {
		set(0, value);
	}

	/**
	 * Getter for <code>id</code>.
	 */

	public String getId() {
		// Index 0 is the same column that field1() returns, Patch.PATCH.ID; the cast depends on
		// that column holding a String.
		return (String) get(0);
	}

	/**
	 * Setter for <code>checksum</code>.
	 */

	public void setChecksum(String value) {
		set(1, value);
	}

	/**
	 * Getter for <code>checksum</code>.
	 */

	public String getChecksum() {
		return (String) get(1);
	}

	/**
	 * Setter for <code>fromVersion</code>.
	 */

	public void setFromVersion(String value) {
		set(2, value);
	}

	/**
	 * Getter for <code>fromVersion</code>.
	 */

	public String getFromVersion() {
		return (String) get(2);
	}

	/**
	 * Setter for <code>toVersion</code>.
	 */

	public void setToVersion(String value) {
		set(3, value);
	}

	/**
	 * Getter for <code>toVersion</code>.
	 */

	public String getToVersion() {
		return (String) get(3);
	}

	/**
	 * Setter for <code>uploaded</code>.
	 */

	public void setUploaded(Timestamp value) {
		set(4, value);
	}

	/**
	 * Getter for <code>uploaded</code>.
	 */

	public Timestamp getUploaded() {
		// Index 4 is the only Timestamp column, matching field5() and the fifth type parameter.
		return (Timestamp) get(4);
	}

	/**
	 * Setter for <code>channelName</code>.
	 */

	public void setChannelName(String value) {
		set(5, value);
	}

	/**
	 * Getter for <code>channelName</code>.
	 */

	public String getChannelName() {
		return (String) get(5);
	}

	/**
	 * Setter for <code>channelProjectName</code>.
	 */

	public void setChannelProjectName(String value) {
		set(6, value);
	}

	/**
	 * Getter for <code>channelProjectName</code>.
	 */

	public String getChannelProjectName() {
		return (String) get(6);
	}

	// -------------------------------------------------------------------------
	// Primary key information
	// -------------------------------------------------------------------------

	@Override
	public Record1<String> key() {
		// The raw cast asserts that Patch's primary key is a single String column; a different key
		// shape would surface as a ClassCastException where the result is used.
		return (Record1) super.key();
	}

	// -------------------------------------------------------------------------
	// Record7 type implementation
	// -------------------------------------------------------------------------

	@Override
	public Row7<String, String, String, String, Timestamp, String, String> fieldsRow() {
		// Narrows the inherited row of fields to Row7 with this record's column types, in index
		// order.
		return (Row7) super.fieldsRow();
	}

	@Override
	public Row7<String, String, String, String, Timestamp, String, String> valuesRow() {
		// Same narrowing as fieldsRow(), but for the current values rather than the field
		// definitions.
		return (Row7) super.valuesRow();
	}

	/**
	 * The fieldN methods must keep the order of indices 0 to 6; reordering them would pair a field
	 * with another column's get and set slot.
	 */
	public Field<String> field1() {
		return Patch.PATCH.ID;
	}

	public Field<String> field2() {
		return Patch.PATCH.CHECKSUM;
	}

	public Field<String> field3() {
		return Patch.PATCH.FROM_VERSION;
	}

	public Field<String> field4() {
		return Patch.PATCH.TO_VERSION;
	}

	public Field<Timestamp> field5() {
		return Patch.PATCH.UPLOADED;
	}

	public Field<String> field6() {
		return Patch.PATCH.CHANNEL_NAME;
	}

	public Field<String> field7() {
		return Patch.PATCH.CHANNEL_PROJECT_NAME;
	}

	/**
	 * The componentN and valueN getters all read through the typed getters, so component1() and
	 * value1() always return the same value as getId().
	 */
	@Override
	public String component1() {
		return getId();
	}

	@Override
	public String component2() {
		return getChecksum();
	}

	@Override
	public String component3() {
		return getFromVersion();
	}

	@Override
	public String component4() {
		return getToVersion();
	}

	@Override
	public Timestamp component5() {
		return getUploaded();
	}

	@Override
	public String component6() {
		return getChannelName();
	}

	@Override
	public String component7() {
		return getChannelProjectName();
	}

	@Override
	public String value1() {
		return getId();
	}

	@Override
	public String value2() {
		return getChecksum();
	}

	@Override
	public String value3() {
		return getFromVersion();
	}

	@Override
	public String value4() {
		return getToVersion();
	}

	@Override
	public Timestamp value5() {
		return getUploaded();
	}

	@Override
	public String value6() {
		return getChannelName();
	}

	@Override
	public String value7() {
		return getChannelProjectName();
	}

	/**
	 * Each valueN setter goes through the named setter and returns this, so calls can be chained.
	 */
	@Override
	public PatchRecord value1(String value) {
		setId(value);
		return this;
	}

	@Override
	public PatchRecord value2(String value) {
		setChecksum(value);
		return this;
	}

	@Override
	public PatchRecord value3(String value) {
		setFromVersion(value);
		return this;
	}

	@Override
	public PatchRecord value4(String value) {
		setToVersion(value);
		return this;
	}

	@Override
	public PatchRecord value5(Timestamp value) {
		setUploaded(value);
		return this;
	}

	@Override
	public PatchRecord value6(String value) {
		setChannelName(value);
		return this;
	}

	@Override
	public PatchRecord value7(String value) {
		setChannelProjectName(value);
		return this;
	}

	/**
	 * Assigns all seven columns in index order via the chained setters; for example, values("a",
	 * "c", "1", "2", t, "ch", "p") leaves getId() returning "a" and getUploaded() returning t.
	 */
	@Override
	public PatchRecord values(String value1, String value2, String value3, String value4, Timestamp value5, String value6, String value7) {
		value1(value1);
		value2(value2);
		value3(value3);
		value4(value4);
		value5(value5);
		value6(value6);
		value7(value7);
		return this;
	}

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	/**
	 * Create a detached PatchRecord
	 */
	public PatchRecord() {
		// Binding to Patch.PATCH gives the record its fields and key, but no configuration, so it
		// starts detached.
		super(Patch.PATCH);
	}

	/**
	 * Create a detached, initialised PatchRecord
	 */
	public PatchRecord(String id, String checksum, String fromVersion, String toVersion, Timestamp uploaded, String channelName, String channelProjectName) {
		// Each set call writes one slot in index order and marks that column as changed, including
		// slots given null.
		super(Patch.PATCH);

		set(0, id);
		set(1, checksum);
		set(2, fromVersion);
		set(3, toVersion);
		set(4, uploaded);
		set(5, channelName);
		set(6, channelProjectName);
	}
}
