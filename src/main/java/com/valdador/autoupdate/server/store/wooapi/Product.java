/*
 * Holds one store product as the WooCommerce API returns it. Jackson maps snake_case JSON names
 * such as short_description and price_html onto the camelCase fields. The nested Id wrapper
 * appears in JSON as a bare number, and Tag and Image hold the category, tag and image entries.
 */
package com.valdador.autoupdate.server.store.wooapi;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.fasterxml.jackson.databind.PropertyNamingStrategy;
import com.fasterxml.jackson.databind.annotation.JsonNaming;

import java.util.ArrayList;
import java.util.List;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Value;

/**
 * A product of the WooCommerce store, as its API gives it.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@JsonNaming(PropertyNamingStrategy.SnakeCaseStrategy.class)
public class Product {

    private Id id;
    private Slug slug;
    private String name;
    private String shortDescription;
    private String price;
    private String priceHtml;
    /**
     * The lists start empty rather than null, so a product built with the no-argument constructor
     * can be iterated without a null check.
     */
    private List<Tag> categories = new ArrayList<>();
    private List<Tag> tags = new ArrayList<>();
    private String permalink;
    private List<Image> images = new ArrayList<>();

    @Value
    public static class Id {

        @Getter(AccessLevel.NONE)
        private final Long id;

        @JsonValue public Long get() {
            return id;
        }

        @JsonCreator public static Id id(Long id) {
            return new Id(id);
        }
    }

    /** a category or a tag */
    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class Tag {
        private String slug;
        private String name;
    }

    @Data
    @NoArgsConstructor
    @AllArgsConstructor
    public static class Image {
        private String src;
    }
}
