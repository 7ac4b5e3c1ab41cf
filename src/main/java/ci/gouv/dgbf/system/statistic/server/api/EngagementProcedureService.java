/*
 * JAX-RS interface for engagement procedures, mounted under procedures-engagements. It has two
 * POST endpoints that consume and produce JSON: obtention/plusieurs receives a GetManyRequestDto
 * and obtention/graphique receives a GetChartRequestDto. The OpenAPI tag and operation ids label
 * them in the generated API description. GetManyResponseDto is a paged response body whose list of
 * procedures serializes under donnees.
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

@Path(EngagementProcedureService.PATH)
@Tag(name = "Gestion des procédures d'engagements")
public interface EngagementProcedureService {

	public static final String PATH = "procedures-engagements";
	
	/* Get many */
	
	public static final String GET_MANY_IDENTIFIER = "OBTENTION_PLUSIEURS_PROCEDURES_ENGAGEMENTS";
	public static final String GET_MANY_PATH = "obtention/plusieurs";
	
	@Path(GET_MANY_PATH)
	@POST @Consumes(MediaType.APPLICATION_JSON) @Produces(MediaType.APPLICATION_JSON)
	@Operation(operationId = GET_MANY_IDENTIFIER,description = "Ce service permet d'obtenir des procédures d'engagements")
	Response getMany(GetManyRequestDto request);
	
	/* Get chart */
	
	public static final String GET_CHART_IDENTIFIER = "OBTENTION_GRAPHIQUE_PROCEDURES_ENGAGEMENTS";
	public static final String GET_CHART_PATH = "obtention/graphique";
	
	@Path(GET_CHART_PATH)
	@POST @Consumes(MediaType.APPLICATION_JSON) @Produces(MediaType.APPLICATION_JSON)
	@Operation(operationId = GET_CHART_IDENTIFIER,description = "Ce service permet d'obtenir un graphique de procédures d'engagements")
	Response getChart(GetChartRequestDto request);
	
	@Getter @Setter
	public static class GetManyResponseDto extends AbstractGetByPageResponseDto<EngagementProcedureDto> {
		
		/**
		 * The list of EngagementProcedureDto sits under the key donnees, next to whatever paging
		 * data the base response adds.
		 */
		@JsonbProperty("donnees")
		private List<EngagementProcedureDto> datas;
	}
}
