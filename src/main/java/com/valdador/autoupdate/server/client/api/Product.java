package com.valdador.autoupdate.server.client.api;

import java.util.List;

import lombok.Value;

/**
 * A store product as the clients see it: the project it installs and how the store shows it.
 */
@Value
public class Product {

    private final ProjectId projectId;
    private final String slug;
    private final String name;
    private final String shortDescription;
    private final String price;
    private final String priceHtml;
    private final List<Tag> categories;
    private final List<Tag> tags;
    private final String permalink;
    private final String image;

    @Value
    public static class Tag {
        private final String slug;
        private final String name;
    }
}
