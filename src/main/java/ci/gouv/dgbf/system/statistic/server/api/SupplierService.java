/*
 * Declares a JAX-RS resource under the fournisseurs path with two POST endpoints that consume and
 * produce JSON. getMany returns suppliers for a GetManyRequestDto, with its body described by
 * GetManyResponseDto, and getChart builds chart data for a GetChartRequestDto. Both return a raw
 * Response.
 */
package ci.gouv.dgbf.system.statistic.server.api;

import ci.gouv.dgbf.extension.server.service.api.request.GetChartRequestDto;
import ci.gouv.dgbf.extension.server.service.api.request.GetManyRequestDto;
import ci.gouv.dgbf.extension.server.service.api.response.AbstractGetByPageResponseDto;

import jakarta.json.bind.annotation.JsonbProperty;
import jakarta.ws.rs.Consumes;
import jakarta.ws.rs.POST;
import jakarta.ws.rs.Path;
import jakarta.ws.rs.Produces;
import jakarta.ws.rs.core.MediaType;
import jakarta.ws.rs.core.Response;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.eclipse.microprofile.openapi.annotations.Operation;
import org.eclipse.microprofile.openapi.annotations.tags.Tag;

@Path(SupplierService.PATH)
@Tag(name = "Gestion des fournisseurs")
public interface SupplierService {
    String PATH = "fournisseurs";

    String GET_MANY_IDENTIFIER = "OBTENTION_PLUSIEURS_FOURNISSEUR";
    String GET_MANY_PATH = "obtention/plusieurs";

    String GET_CHART_IDENTIFIER = "OBTENTION_GRAPHIQUE_FOURNISSEURS";
    String GET_CHART_PATH = "obtention/graphique";

    /**
     * Resolves to fournisseurs/obtention/plusieurs; no APIResponse schema is declared here, unlike
     * the mandate aggregation service.
     */
    @Path(GET_MANY_PATH)
    @POST
    @Consumes({MediaType.APPLICATION_JSON}) @Produces({MediaType.APPLICATION_JSON})
    @Operation(operationId = GET_MANY_IDENTIFIER,description = "Ce service permet d'obtenir des fournisseurs")
    Response getMany(GetManyRequestDto request);

    /**
     * Has no Operation annotation, so its OpenAPI entry has no explicit operation id.
     */
    @Path(GET_CHART_PATH)
    @POST
    @Consumes({MediaType.APPLICATION_JSON}) @Produces({MediaType.APPLICATION_JSON})
    Response getChart(GetChartRequestDto request);


    @Getter
    @Setter
    class GetManyResponseDto extends AbstractGetByPageResponseDto<SupplierDto> {
        /**
         * Page content is serialized under donnees, the same key the mandate aggregation response
         * uses.
         */
        @JsonbProperty("donnees")
        private List<SupplierDto> datas;
    }



}
