package axs.web.transaction;

import axs.client.ClientManager;
import axs.gui.util.WebAppSettings;
import axs.util.StringUtils;
import axs.web.CachedCardFormats;
import axs.web.CachedDescriptors;
import axs.web.extjs.Stores;
import axs.web.jackson.Jackson;
import axs.web.jackson.JsonPath;
import axs.web.shiro.AxsSubject;
import axs.web.shiro.WebLocale;
import axs.wsm.beans.VehicleUtils;
import axs.wsm.core.WSM;
import axs.wsm.data.query.TransactionFilter;
import axs.wsm.descriptor.CardFormatDescriptor;
import axs.wsm.descriptor.CounterDescriptor;
import axs.wsm.descriptor.Descriptor;
import axs.wsm.descriptor.TransactionDescriptor;

import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import gnu.trove.TByteArrayList;

import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/** 
 * Transactions list API. Writes a JSON object holding a success flag, the total
 * number of matching transactions and the requested page of {@link Transaction} records.
 * <p>The filter is read from the <code>filter</code> request parameter; pagination
 * is taken from the request as well.</p>
 */
public class TransactionJsonServlet extends HttpServlet {
	private static final long serialVersionUID = 1L;		
	// location of the filter object inside the "filter" parameter
	private final JsonPath filterPath = JsonPath.root().atIndex(0).property("value");
	private volatile WebAppSettings settings;	

	protected WebAppSettings getWebAppSettings () throws RemoteException 
	{
		// Builds a fresh settings object on every call; the caller stores it in the field once it is filled.
		WebAppSettings settings = new WebAppSettings();	
		WSM.getCachedConfiguration(WebAppSettings.CFG_SETTINGS_NAME, settings);
		return settings;
	}
	
	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException 
	{
		final ClientManager cm = AxsSubject.getClientManager(); // client manager of the current subject
		
		TransactionFilter axsFilter = 
			toAxsFilter(Jackson.readJsonParameter(req, "filter", FilterOnTransaction.class, filterPath));

		// count the records
		axsFilter.setCountMode(true);
		Collection counters = cm.readDescriptor((short)49, axsFilter);
		// Guava throws here unless the count query returns exactly one element.
		CounterDescriptor cd = (CounterDescriptor)Iterables.getOnlyElement(counters);		
		
		// read the requested page of records
		axsFilter.setCountMode(false);
		// Pagination is applied only after counting, so total covers every match and not just this
		// page.
		Stores.applyPagination(axsFilter, req);
		Collection transactions = cm.readDescriptor((short)49, axsFilter);
		// list for storing transaction beans
		List transactionBeans = Lists.newArrayListWithCapacity(transactions.size());
		
		// For an empty page the locale, bundle and lookups are skipped, records is an empty list
		// and total still comes from the count.
		if (!transactions.isEmpty()){
			// Locale falls back from the request parameter to the operator, then to the browser.
			Locale locale = WebLocale.fromHtmlStyleParameter(req, "locale"); //locale retrieved directly from locale parameter
	 		if (locale == null) {
				locale = WebLocale.fromOperator(cm.getOperator());
			}
	 		if (locale == null) {
				locale = req.getLocale(); //retrieve locale from web browser		
			}
	 		ResourceBundle rb = ResourceBundle.getBundle("data.languages.ProgramResources", locale);
	 		final String unknownName = rb.getString("unknown");
	 		final String invalidName = rb.getString("invalid");
	 		
			CachedCardFormats cardFormats = new CachedCardFormats();
			CachedDescriptors gates = new CachedDescriptors((short)159);
			CachedDescriptors terminals = new CachedDescriptors((short)159);			
			CachedDescriptors companies = new CachedDescriptors((short)11);
			CachedDescriptors externalCompanies = new CachedDescriptors((short)12);
			CachedDescriptors zones = new CachedDescriptors((short)2);
			CachedDescriptors sites = new CachedDescriptors((short)13);
			CachedDescriptors layers = new CachedDescriptors((short)17);	
			
			// settings decide how company and external company descriptions are presented
			settings = getWebAppSettings();
				
			// collect the identifiers
			for (Object obj : transactions) 
			{
				TransactionDescriptor td = (TransactionDescriptor)obj;
				cardFormats.add(td.getCardFormatId());
				gates.add(td.getGateId());
				terminals.add(td.getTerminalId());				
				
				companies.add(td.getCompany());
				if (td.getUserType() == 29)
					externalCompanies.add(td.getExternalCompany());
				
				zones.add(td.getDepartureZoneId());
				// Both zones are collected because each row picks arrival or departure only in the
				// second loop.
				zones.add(td.getArrivalZoneId());
				sites.add(td.getSite());
				layers.add(td.getLayer());
			}
			
			// prefetch descriptors
			cardFormats.load(cm);
			// Runs once, after the ids of the whole page are collected and before any get below.
			CachedDescriptors.loadAll(
					cm, 
					new CachedDescriptors[]{ gates, terminals, companies, externalCompanies, zones, sites, layers });
			
			for (Object obj : transactions)
			{
				TransactionDescriptor td = (TransactionDescriptor)obj;
				Transaction tb = new Transaction(td, rb);
				CardFormatDescriptor cfd = cardFormats.get(td.getCardFormatId());
				Descriptor gateDs = gates.get(td.getGateId());
				Descriptor terminalDs = terminals.get(td.getTerminalId());
				Descriptor companyDs = companies.get(td.getCompany());
				Descriptor externalCompanyDs = externalCompanies.get(td.getExternalCompany());
				// use the Arrival Zone if the transaction is Performed or Departure Zone for Blocked transactions to show the zone name
				
				Descriptor zoneDs = td.isPerformed() ? zones.get(td.getArrivalZoneId()) : zones.get(td.getDepartureZoneId()); 
 
				Descriptor siteDs = sites.get(td.getSite());
				Descriptor layerDs = layers.get(td.getLayer());
				
				boolean isSetZone = td.isPerformed() ? td.getArrivalZoneId() != 0 : td.getDepartureZoneId() != 0;
											
				tb.gateName = gateDs != null ? gateDs.getName() : unknownName;
				tb.terminalName = terminalDs != null ? terminalDs.getName() : unknownName;
				// getCompanyAndDescName reads the settings field, so these calls must stay after
				// getWebAppSettings in this branch.
				tb.companyName = getCompanyAndDescName(companyDs);
				tb.extCompanyName = getCompanyAndDescName(externalCompanyDs);
				// Zone id 0 means no zone: a missing descriptor then shows invalid, while a
				// nonzero id with no descriptor, for example 5, shows unknown.
				tb.zoneName = zoneDs != null ? zoneDs.getName() : isSetZone ? unknownName : invalidName;
				tb.siteName = siteDs != null ? siteDs.getName() : unknownName;
				// Same rule as the zone: layer 0 without a descriptor is invalid, any other id is
				// unknown.
				tb.layerName = layerDs != null ? layerDs.getName() : td.getLayer() != 0 ? unknownName : invalidName;
				
				// plateCode is derived only for a known card format using plate technology.
				if (cfd != null && VehicleUtils.isPlateTechnology(cfd.getTechnologyType()))
					tb.plateCode = VehicleUtils.plateFromCardCode(tb.cardCode);
				
				transactionBeans.add(tb);
			}		
		}	

		resp.setStatus(HttpServletResponse.SC_OK);
		
		// write out the final structure with transaction objects mapped into extjs-friendly inner structure
		Jackson.writeJson(resp, 
			Jackson.mapOf(
				"success", true, 
				"total", cd.getCount(),
				"records", transactionBeans
			)
		);
	}

	/**
	 * Returns an empty string for null; otherwise the name, joined to a non-empty description by "
	 * - " when enabled for type 11 or 12. Name North with description Main gives "North - Main",
	 * or "Main - North" when placed before.
	 */
	private String getCompanyAndDescName(Descriptor ds)
	{
		String coName = "";

		try 
		{			
			if (ds == null)
				return coName;
			
			coName = ds.getName();			
			String coDesc = "";
			
			boolean coDescEnabled = false, coDescBeforename = false;
			
			if(ds.getType() == 12)
			{
				coDescEnabled = settings.isViewerExternalCompanyWithDescriptionEnable(); 
				
				coDescBeforename = settings.isViewerExternalCompanyWithDescriptionBeforeName();
			}
			
			if(ds.getType() == 11)
			{
				coDescEnabled = settings.isViewerCompanyWithDescriptionEnabled();
								
				coDescBeforename = settings.isViewerCompanyWithDescriptionBeforeName();
			}

			if (coDescEnabled)
			{
				coDesc = ds.getDescription();

				if(coDesc != null && !coDesc.equals(""))
				{				
					if(!coDescBeforename)
	   					coName+= " - " + coDesc;
	   				else 
	   					coName= coDesc + " - " + coName;
				}
			}
				 
			return coName;

		} catch (Throwable th) {
			
			// Any failure, such as unset settings, returns the name built so far: an empty string
			// or the bare name.
			return coName;
		}		
	}

	private TransactionFilter toAxsFilter(FilterOnTransaction filter) 
	{
		TransactionFilter tf = new TransactionFilter();
		
		// A null filter leaves every criterion unset, so only the operator restriction below can
		// narrow the query.
		if (filter != null) {
			tf.setTimestampFrom(filter.getFrom());
			tf.setTimestampTo(filter.getTo());
			tf.setGateId(filter.getGate());
			tf.setCompanyId(filter.getCompany());
			tf.setExtCompanyId(filter.getExternalCompany());
			tf.setPerformed(filter.getPerformed());
			tf.setEntry(filter.getDirection());
			tf.setTransactionType(filter.getTransactionType());
			
			// Parameter type flags count only when user parameter text is given; otherwise they
			// are ignored.
			if (!StringUtils.isEmptyString(filter.getUserParam())) {
				tf.setUserParameter(filter.getUserParam());
				// user parameter types selected in the filter
				TByteArrayList paramTypes = new TByteArrayList(4);
				if (filter.getUserParamType1()) {
					paramTypes.add((byte) 2);
				}
				if (filter.getUserParamType2()) {
					paramTypes.add((byte) 1);
				}
				if (filter.getUserParamType3()) {
					paramTypes.add((byte) 3);
				}
				if (filter.getUserParamType4()) {
					paramTypes.add((byte) 7);
				}
				tf.setUserParameterTypes(paramTypes.toNativeArray());
			}
		}
		
		//if profile policy is limited and operator has a user assigned to him, filter transactions by the user's ID
        if ((AxsSubject.getOperator().getProfile().getLimitedPolicy() != null) && (AxsSubject.getOperator().getProfile().getLimitedPolicy().intValue() == 1) && (AxsSubject.getOperator().getSystemUserId() != 0))        	
        {
        	// Applied even when the filter parameter is null.
        	tf.setUserId(AxsSubject.getOperator().getSystemUserId());
        }       
		
		return tf;
	}
}
