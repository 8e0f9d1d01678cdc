/*
 * Admin-only REST endpoints under /clients: one lists every stored client, and the other creates a
 * client from a ClientDto and returns the saved client as a ClientDto.
 */
package com.valdador.autoupdate.server.client;

import com.valdador.autoupdate.server.client.dto.ClientDto;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.annotation.Secured;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import static org.springframework.web.bind.annotation.RequestMethod.GET;
import static org.springframework.web.bind.annotation.RequestMethod.POST;

@RestController
@RequestMapping("/clients")
@Secured("ROLE_ADMIN")
public class ClientController {

    @Autowired
    private ClientRepository clientRepo;

    @RequestMapping(method = GET)
    public List<ClientDto> list() {
        List<ClientDto> result = new ArrayList<>();
        for (Client client : clientRepo.findAll()) {
            result.add(new ClientDto(client));
        }
        return result;
    }

    @RequestMapping(method = POST)
    public ClientDto create(@RequestBody ClientDto dto) {
        List<Environment> environments = new ArrayList<>();
        for (String environment : dto.getEnvironments()) {
            environments.add(new Environment(environment));
        }
        // The id and the API token are two separate random UUIDs generated here, and the creation
        // time is the current time; each environment name from the dto becomes an Environment.
        Client client = new Client(UUID.randomUUID().toString(), dto.getName(), UUID.randomUUID().toString(),
                dto.isCompressPatches(), new Date(), dto.getType(), environments);
        // The response is built from the saved entity returned by the repository.
        return new ClientDto(clientRepo.save(client));
    }
}
