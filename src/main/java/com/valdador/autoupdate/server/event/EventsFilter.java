package com.valdador.autoupdate.server.event;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * The filter of the events query: any of the types, the date range, and parts of the names.
 */
@Data
public class EventsFilter {

	private List<EventType> patchType = new ArrayList<>();
	private Date dateFrom;
	private Date dateTo;
	private String client;
	private String project;
	private String channel;
}
