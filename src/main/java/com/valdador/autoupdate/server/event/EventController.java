/*
 * Exposes POST endpoints that record update and rollback outcomes by passing each request's patch
 * id, client environment and data to Events. It also offers a paged event query, which reads a
 * JSON filter into EventsFilter, turns it into a JPA Specification and maps each matching Event to
 * an EventDto.
 */
package com.valdador.autoupdate.server.event;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Path;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.convert.converter.Converter;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class EventController {

	@Autowired
	private Events events;

	@Autowired
	private EventRepository eventRepository;

	@Autowired
	private ObjectMapper objectMapper;

	/**
	 * Each of the four POST handlers returns no body, and any exception from Events propagates out
	 * of the handler.
	 */
	@RequestMapping(value = "/events/update/success", method = RequestMethod.POST)
	public void updateSuccess(@RequestParam String patchId, @RequestParam String clientEnv, @RequestParam String data)
			throws Exception {
		events.updateSuccess(patchId, clientEnv, data);
	}

	@RequestMapping(value = "/events/update/error", method = RequestMethod.POST)
	public void updateError(@RequestParam String patchId, @RequestParam String clientEnv, @RequestParam String data)
			throws Exception {
		events.updateError(patchId, clientEnv, data);
	}

	@RequestMapping(value = "/events/rollback/success", method = RequestMethod.POST)
	public void rollbackSuccess(@RequestParam String patchId, @RequestParam String clientEnv,
			@RequestParam String data) throws Exception {
		events.rollbackSuccess(patchId, clientEnv, data);
	}

	@RequestMapping(value = "/events/rollback/error", method = RequestMethod.POST)
	public void rollbackError(@RequestParam String patchId, @RequestParam String clientEnv, @RequestParam String data)
			throws Exception {
		events.rollbackError(patchId, clientEnv, data);
	}

	@RequestMapping(value = "/events", method = RequestMethod.GET)
	public Page<EventDto> query(Pageable pageable, @RequestParam String filter) throws Exception {
		// The filter arrives as a JSON string parameter, so malformed JSON fails the request
		// before any query runs.
		EventsFilter filters = objectMapper.readValue(filter, EventsFilter.class);
		Specification<Event> spec = new Specification<Event>() {
			@Override
			public Predicate toPredicate(Root<Event> root, CriteriaQuery<?> q, CriteriaBuilder cb) {
				List<Predicate> predicates = new ArrayList<>();
				List<Predicate> types = new ArrayList<>();
				// Selected types are ORed, so an event matches if it has any of them; an empty
				// list adds no type condition.
				for (EventType patchType : filters.getPatchType()) {
					types.add(cb.equal(root.get("type"), patchType));
				}
				if (!types.isEmpty()) {
					predicates.add(cb.or(types.toArray(new Predicate[types.size()])));
				}
				// Both date bounds are exclusive, so an event stamped exactly at dateFrom or
				// dateTo is left out.
				if (filters.getDateFrom() != null) {
					predicates.add(cb.greaterThan(root.<Date> get("date"), filters.getDateFrom()));
				}
				if (filters.getDateTo() != null) {
					predicates.add(cb.lessThan(root.<Date> get("date"), filters.getDateTo()));
				}
				// Client, project and channel filters are case-insensitive substring matches, made
				// by lower-casing both the column and the wrapped text. For example, "Prod"
				// matches "my-production".
				if (StringUtils.hasText(filters.getClient())) {
					predicates.add(cb.like(cb.lower(root.<String> get("client")),
							"%" + filters.getClient().toLowerCase() + "%"));
				}
				if (StringUtils.hasText(filters.getProject())) {
					// Navigating through patch with get implies inner joins, so events without a
					// patch drop out once this filter is set.
					Path<String> path = root.get("patch").get("channel").get("id").get("projectName");
					predicates.add(cb.like(cb.lower(path), "%" + filters.getProject().toLowerCase() + "%"));
				}
				if (StringUtils.hasText(filters.getChannel())) {
					Path<String> path = root.get("patch").get("channel").get("id").get("name");
					predicates.add(cb.like(cb.lower(path), "%" + filters.getChannel().toLowerCase() + "%"));
				}
				// With no conditions the empty conjunction is true, and every event is returned
				// page by page.
				return cb.and(predicates.toArray(new Predicate[predicates.size()]));
			}
		};
		return eventRepository.findAll(spec, pageable).map(new Converter<Event, EventDto>() {
			@Override
			public EventDto convert(Event source) {
				return new EventDto(source);
			}
		});
	}
}
