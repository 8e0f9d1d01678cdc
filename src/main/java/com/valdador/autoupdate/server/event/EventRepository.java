/*
 * Stores events and deletes them in bulk, either for a whole project or for one channel, selecting
 * them by the ids of that project's or channel's patches.
 */
package com.valdador.autoupdate.server.event;

import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.CrudRepository;

public interface EventRepository extends CrudRepository<Event, Long>, JpaSpecificationExecutor<Event> {

	/**
	 * Modifying marks these queries as updates, so they run as bulk deletes in the database.
	 */
	@Modifying
	@Query("delete from Event e where e.patch.id in (select p.id from Patch p where p.channel.id.projectName = ?1)")
	void deleteByProject(String projectName);

	@Modifying
	@Query("delete from Event e where e.patch.id in "
			+ "(select p.id from Patch p where p.channel.id.projectName = ?1 and p.channel.id.name = ?2)")
	void deleteByChannel(String projectName, String channelName);
}
