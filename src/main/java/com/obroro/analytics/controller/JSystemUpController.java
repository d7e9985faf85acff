/*
 * Boots the Spring application and serves the single-page front end, sending every client-side
 * route under /phone-analytics to one entry view so that the browser does the routing.
 */
package com.obroro.analytics.controller;

import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;

@SpringBootApplication
@Controller
public class JSystemUpController { 

    // Forwards client-side routes (paths without a dot) to the SPA entry point
    @RequestMapping(path = "/phone-analytics/**/{[path:[^\\.]*}")
    public String redirect() {
        // The forward goes back to /phone-analytics, which getIndex then resolves to the index
        // page.
        return "forward:/phone-analytics";
    }

    @RequestMapping("/phone-analytics")
    public String getIndex() {
        // The returned string is a view name, resolved to the static index file under
        // /phone-analytics.
        return "/phone-analytics/index.html";
    
    }

}
