package com.zenrolio.wisdombox.util;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * The one shared Jackson ObjectMapper that JsonUtil writes with.
 */
public class JacksonMapper {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    public static ObjectMapper getInstance() {
        return MAPPER;
    }
}
