/*
 * Builds a version string wrapped in double quotes from the configured project version and build
 * number, so 1.2 and 45 give "1.2.45".
 */
package com.obroro.analytics.utils;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class JVersionComponent {
    @Value("${build.number}")
    private String buildNumber;

    @Value("${project.version}")
    private String projectVersion;

    public String getAppVersion(){
        return "\"" + projectVersion + "." + buildNumber + "\"";
    }
}
