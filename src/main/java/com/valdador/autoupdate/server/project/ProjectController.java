/*
 * Serves projects over REST under /projects. The list and single-project reads are filtered by the
 * caller's access: the list drops projects that fail the request's access predicate, and the
 * single read checks access before building the DTO. Create, delete and the permitted-client
 * update need ROLE_ADMIN. Delete runs in one transaction, removing the project's events before the
 * project itself.
 */
package com.valdador.autoupdate.server.project;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.valdador.autoupdate.server.client.Client;
import com.valdador.autoupdate.server.client.ClientRepository;
import com.valdador.autoupdate.server.event.EventRepository;
import com.valdador.autoupdate.server.patch.PatchFormat;
import com.valdador.autoupdate.server.project.dto.ProjectDto;

import java.util.Collections;
import java.util.List;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.annotation.Secured;
import org.springframework.security.web.servletapi.SecurityContextHolderAwareRequestWrapper;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import static com.valdador.autoupdate.server.security.HasAccess.checkAccessToProject;
import static com.valdador.autoupdate.server.security.HasAccess.withAccessPredicate;
import static org.springframework.web.bind.annotation.RequestMethod.DELETE;
import static org.springframework.web.bind.annotation.RequestMethod.GET;
import static org.springframework.web.bind.annotation.RequestMethod.POST;
import static org.springframework.web.bind.annotation.RequestMethod.PUT;

@RestController
@RequestMapping("/projects")
public class ProjectController {

    @Autowired
    private ProjectRepository projectRepo;
    @Autowired
    private ClientRepository clientRepo;
    @Autowired
    private EventRepository eventRepo;

    @RequestMapping(method = GET)
    public List<ProjectDto> get(SecurityContextHolderAwareRequestWrapper request) {
        // The access predicate is adapted to Guava's filter through a method reference. The lazy
        // filtered view is only walked once, when ProjectDto.from copies it into a list.
        return ProjectDto.from(Iterables.filter(projectRepo.findAll(), withAccessPredicate(request)::test));
    }

    /**
     * The ".+" pattern keeps names that contain dots whole, so Spring does not cut off the part
     * after a dot as a file extension.
     */
    @RequestMapping(value = "/{name:.+}", method = GET)
    public ProjectDto get(@PathVariable String name, SecurityContextHolderAwareRequestWrapper request) {
        Project project = projectRepo.findOne(name);
        // Access is checked before any of the project's data is copied into the response.
        checkAccessToProject(project, request);
        return new ProjectDto(project);
    }

    @Secured("ROLE_ADMIN")
    @RequestMapping(method = POST)
    public ProjectDto create(@RequestParam String name, @RequestParam String type) {
        // The type must exactly match a PatchFormat constant name, or Enum.valueOf throws
        // IllegalArgumentException. ProjectDto returns that same name as its type.
        Project project = new Project(name, PatchFormat.valueOf(type));
        projectRepo.save(project);
        return new ProjectDto(project);
    }

    @Secured("ROLE_ADMIN")
    @Transactional
    @RequestMapping(value = "/{name:.+}", method = DELETE)
    public void delete(@PathVariable String name) {
        // Events are removed before the project inside the same transaction, so a failure in
        // either step rolls back both.
        eventRepo.deleteByProject(name);
        projectRepo.delete(name);
    }

    @Secured("ROLE_ADMIN")
    @RequestMapping(value = "/{name:.+}/permittedClients", method = PUT)
    public void updatePermittedClients(@PathVariable String name, @RequestBody(required = false) List<String> clients) {
        Project project = projectRepo.findOne(name);
        // A missing body clears all permitted clients, while a list replaces them with whatever
        // findAll returns for those ids.
        List<Client> permittedClients = clients != null ?
                Lists.newArrayList(clientRepo.findAll(clients)) :
                Collections.emptyList();
        project.permitClients(permittedClients);
        projectRepo.save(project);
    }

}
