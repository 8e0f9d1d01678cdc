/*
 * Handles any HTTP method on the root path by returning the view name index.html.
 */
package com.valdador.autoupdate.server.webapp;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@Controller
public class IndexController {

	@RequestMapping(value = "/")
	public String index() {
		return "index.html";
	}
}
