/*
 * Spring Data CRUD persistence for Channel entities, keyed by their composite ChannelId.
 */
package com.valdador.autoupdate.server.channel;

import org.springframework.data.repository.CrudRepository;

public interface ChannelRepository extends CrudRepository<Channel, Channel.ChannelId> {

}
