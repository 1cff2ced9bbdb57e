/*
 * Serialises objects with the mapper from JacksonMapper.getInstance() but parses with a fresh
 * default ObjectMapper, so that mapper's settings never affect parsing.
 */
package com.zenrolio.wisdombox.util;

import com.fasterxml.jackson.databind.ObjectMapper;

public class JsonUtil {

    public static String getJsonString(Object obj) throws Exception {
        return JacksonMapper.getInstance().writeValueAsString(obj);
    }

    public static Object toObject(String json, @SuppressWarnings("rawtypes") Class clazz) throws Exception {
        ObjectMapper mapper = new ObjectMapper();
        String jsonString = json;
        return mapper.readValue(jsonString, clazz);
    }

}
