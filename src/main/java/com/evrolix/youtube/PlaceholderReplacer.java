package com.evrolix.youtube;

public final class PlaceholderReplacer
{	
	/**
	 * Fills the id first and then the quality. String.replace swaps every literal occurrence,
	 * so quality text inside an id that matches the quality placeholder is replaced too.
	 */
	public static String replacePlaceholders(final String videoId
			, FormatOption option, FormatTemplate template)
	{
		String working = template.thumbnailUrl.replace(template.idPlaceholder, videoId);
		// The mapping depends on the declaration order of FormatOption, so reordering its
		// constants changes the quality chosen. Ordinals past 5 fall back to defaultName.
		switch (option.ordinal())
		{
			case 0:
				working = working.replace(template.qualityPlaceholder, template.defaultName);
				break;
				
			case 1:
				working = working.replace(template.qualityPlaceholder, template.mqName);
				break;
				
			case 2:
				working = working.replace(template.qualityPlaceholder, template.hqName);
				break;
				
			case 3:
				working = working.replace(template.qualityPlaceholder, template.frame1);
				break;

			case 4:
				working = working.replace(template.qualityPlaceholder, template.frame2);
				break;
				
			case 5:
				working = working.replace(template.qualityPlaceholder, template.frame3);
				break;


			default:
				working = working.replace(template.qualityPlaceholder, template.defaultName);
				break;

		}
		
		return working;
	}
	
}
