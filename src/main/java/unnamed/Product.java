/*
 * Holds one product type string, created only through ProductBuilder: builder() returns an empty
 * builder, setProductType stores the value, and build() hands the builder to the package-private
 * constructor. Every AccessMarker argument shown is null.
 */
package unnamed;

public final class Product {
   private final String productType;

   Product(ProductBuilder builder, AccessMarker marker) {
      this.productType = ProductBuilder.productTypeOf(builder);
   }

   public static ProductBuilder builder() {
      return new ProductBuilder(null);
   }

   public String getProductType() {
      return this.productType;
   }

   public static class ProductBuilder {
      private String productType;

      ProductBuilder(AccessMarker marker) {
      }

      static String productTypeOf(ProductBuilder builder) {
         return builder.productType;
      }

      public Product build() {
         // Only null is rejected, so build() fails until setProductType has been given a non-null
         // value.
         if (this.productType == null) {
            throw new IllegalArgumentException("Product type must be set");
         }
         return new Product(this, null);
      }

      public Product.ProductBuilder setProductType(String productType) {
         this.productType = productType;
         return this;
      }
   }
}
