/*
 * Builds the public product list from the mapped store products. Each project's Polish product
 * supplies the text, price, tags and image. Fully qualified names are used because two Product
 * classes share the simple name.
 */
package com.valdador.autoupdate.server.store;

import com.valdador.autoupdate.server.client.api.Product;

import java.util.List;
import java.util.stream.Collectors;

import lombok.AllArgsConstructor;

import org.springframework.stereotype.Component;

@Component @AllArgsConstructor
public class Store {

    private final ProductsStorage productsStorage;

    public List<com.valdador.autoupdate.server.client.api.Product> list() {
        return productsStorage.getProducts()
                .mapped()
                .stream()
                .map(item -> {
                    // Only the Polish product of each pair is read, and the English one is ignored
                    // here.
                    com.valdador.autoupdate.server.store.wooapi.Product product = item.getProductPl();
                    // Categories and tags are both converted to the same Tag type, keeping each
                    // one's slug and name. The image is the first image's src, or null when the
                    // product has no images.
                    return new com.valdador.autoupdate.server.client.api.Product(
                            item.getProjectId(),
                            product.getSlug().asString(),
                            product.getName(),
                            product.getShortDescription(),
                            product.getPrice(),
                            product.getPriceHtml(),
                            product.getCategories().stream()
                                    .map(tag -> new com.valdador.autoupdate.server.client.api.Product.Tag(tag.getSlug(), tag.getName()))
                                    .collect(Collectors.toList()),
                            product.getTags().stream()
                                    .map(tag -> new com.valdador.autoupdate.server.client.api.Product.Tag(tag.getSlug(), tag.getName()))
                                    .collect(Collectors.toList()),
                            product.getPermalink(),
                            product.getImages().isEmpty() ? null : product.getImages().get(0).getSrc());
                })
                .collect(Collectors.toList());
    }
}
